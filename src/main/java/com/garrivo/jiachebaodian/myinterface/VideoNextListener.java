/*
 * Single callback, next(), with no arguments and no result.
 */
package com.garrivo.jiachebaodian.myinterface;

public interface VideoNextListener {
    void next();
}
