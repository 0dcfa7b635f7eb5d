package workshop.util;

import java.util.LinkedHashMap;

/**
 * A Map that keeps its entries in the order they were put.
 */
public class ArrayMap extends LinkedHashMap
{
}
