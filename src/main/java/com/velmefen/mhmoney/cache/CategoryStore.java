package com.velmefen.mhmoney.cache;

/**
 * Data storage component which stores key-value pairs.
 */
public final class CategoryStore extends KeyedStore
{
}
