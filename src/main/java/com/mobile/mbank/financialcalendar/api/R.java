package com.mobile.mbank.financialcalendar.api;

public final class R {
}
