/*
 * Declares a final class with no members, fields or behavior.
 */
package com.example.ishow;

public final class EmptyHolder
{
}
