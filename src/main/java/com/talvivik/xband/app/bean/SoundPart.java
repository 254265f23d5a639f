/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.talvivik.xband.app.bean;

public abstract class SoundPart {
}
