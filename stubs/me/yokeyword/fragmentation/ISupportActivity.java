package me.yokeyword.fragmentation;

/**
 * Stand-in for Fragmentation's ISupportActivity (me.yokeyword:fragmentation, not served on Maven
 * Central): a support FragmentActivity that owns a SupportActivityDelegate.
 */
public interface ISupportActivity {

    SupportActivityDelegate getSupportDelegate();
}
