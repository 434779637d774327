/*
 * ORMLite row for one space, kept in table space_info; the id is generated on insert and spaceCode
 * is indexed for lookups by code. Lists and maps such as spaceObjectList, localRuleList and
 * extInfo are plain strings here. toString prints only the identity and layout fields plus the raw
 * ad list, for logging.
 */
package com.mpaas.cdp.biz.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored space; lists and maps are kept as JSON text.
 */
@DatabaseTable(tableName = "space_info")
public class SpaceInfoTable {
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Indexed but not unique, so the table itself does not stop two rows sharing a space code.
     */
    @DatabaseField(index = true)
    public String spaceCode;
    @DatabaseField
    public String appId;
    @DatabaseField
    public String viewId;
    @DatabaseField
    public String h5ViewId;
    @DatabaseField
    public String location;
    @DatabaseField
    public String multiStyle;
    @DatabaseField
    public int height;
    @DatabaseField
    public int rotationTime;
    @DatabaseField
    public int displayMaxCount;
    @DatabaseField
    public boolean close;
    @DatabaseField
    public long reqRpcTime;
    @DatabaseField
    public long modifyTime;
    @DatabaseField
    public String spaceObjectList;
    @DatabaseField
    public String localRuleList;
    @DatabaseField
    public String extInfo;

    @Override
    public String toString() {
        return "SpaceInfoTable{id=" + id + ", spaceCode='" + spaceCode + "', viewId='" + viewId + "', location='"
                + location + "', multiStyle='" + multiStyle + "', spaceObjectList=" + spaceObjectList + '}';
    }
}
