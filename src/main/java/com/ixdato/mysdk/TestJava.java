/*
 * Empty placeholder class with no members.
 */
package com.ixdato.mysdk;

public class TestJava {
}
