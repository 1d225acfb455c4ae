/*
 * Empty final subclass of BaseModel that adds no fields or behaviour.
 */
package com.velmefen.mhmoney.database;

import com.velmefen.mhmoney.base.BaseModel;

public final class AppDatabase extends BaseModel {
}
