/*
 * Holds a single int id, 0x7f0c0000, as a compile-time constant.
 */
package net.dalsatec;

public final class R$menu {
    public static final int main = 0x7f0c0000;
}
