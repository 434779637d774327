package com.mobile.mbank.common.api.model;

import java.io.Serializable;

/**
 * Part of the user information reply, kept as the server sends it.
 */
public class CurrentUserInfo implements Serializable {
}
