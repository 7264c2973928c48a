package com.meituan.android.walle;

public final class R {
}
