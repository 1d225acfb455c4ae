/*
 * Empty base type with no fields or methods of its own.
 */
package com.velmefen.mhmoney.base;

public class BaseModel {
}
