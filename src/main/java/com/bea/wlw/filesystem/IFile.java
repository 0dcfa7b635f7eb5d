/*
 * Declares an interface with no methods for any class to implement.
 */
package com.bea.wlw.filesystem;

public interface IFile
{
}
