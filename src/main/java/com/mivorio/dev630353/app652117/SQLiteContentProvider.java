/*
 * An abstract content provider base whose only member is a per-thread transaction flag.
 */
package com.mivorio.dev630353.app652117;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<>();
}
