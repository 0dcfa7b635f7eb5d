/*
 * An empty class whose instances StructureHelper takes to select source ranges and values.
 */
package com.bea.wlw.lang;

public class StructureCode
{
}
