package com.mobile.mbank.common.api.gdbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cached RPC reply of RpcDatabankImpl (table RPC_HISTORY): name is the request's MD5 key, value
 * the reply as Base64 text.
 */
@Entity
public class RpcHistory {

    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String value;

    public RpcHistory(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public RpcHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
