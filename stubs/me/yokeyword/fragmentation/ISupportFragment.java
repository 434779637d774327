package me.yokeyword.fragmentation;

/**
 * Stand-in for Fragmentation's ISupportFragment (me.yokeyword:fragmentation, not served on Maven
 * Central): a support Fragment that owns a SupportFragmentDelegate.
 */
public interface ISupportFragment {

    SupportFragmentDelegate getSupportDelegate();
}
