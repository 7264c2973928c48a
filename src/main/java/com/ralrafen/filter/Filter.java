/*
 * Base for rules stored in SelectionSpec.filters through SelectionCreator.addFilter; each subclass
 * judges one Item at a time.
 */
package com.ralrafen.filter;

import android.content.Context;

import com.ralrafen.internal.entity.IncapableCause;
import com.ralrafen.internal.entity.Item;

/**
 * 选择条件：filter 返回 null 表示 item 可以选，否则返回不能选的原因。
 */
public abstract class Filter {

    public abstract IncapableCause filter(Context context, Item item);
}
