package me.drakeet.multitype;

import java.util.ArrayList;

/**
 * Stand-in for multitype's Items (me.drakeet.multitype is not served on Maven Central): the list
 * of mixed rows a MultiTypeAdapter shows.
 */
public class Items extends ArrayList<Object> {
}
