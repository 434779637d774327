/*
 * Response type whose body is typed as FirstSecretaryForumListResponse.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class ForumThreadResultBean extends BaseResponseBean<FirstSecretaryForumListResponse> {
}
