/*
 * An immutable value holding the title and subtitle sizes for a paywall pager item. Its equality
 * and hashing are based on both sizes, and it has a readable string form.
 */
package com.dorvorio.onphone.ui.list.item.paywallpager;

public final class PaywallPagerConfiguration {

    public final int titleSize;
    public final int subtitleSize;

    public PaywallPagerConfiguration(int titleSize, int subtitleSize) {
        this.titleSize = titleSize;
        this.subtitleSize = subtitleSize;
    }

    @Override
    public String toString() {
        return "Configuration(titleSize=" + titleSize + ", subtitleSize=" + subtitleSize + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof PaywallPagerConfiguration)){
            return false;
        }

        final PaywallPagerConfiguration that = (PaywallPagerConfiguration) other;

        // Two configurations are equal only when both sizes match.
        if (titleSize != that.titleSize) return false;
        return subtitleSize == that.subtitleSize;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(titleSize);
        // This uses the usual 31-multiplier combination, and Integer.hashCode returns the int
        // itself; sizes 20 and 14 give 31 * 20 + 14 = 634.
        result = 31 * result + Integer.hashCode(subtitleSize);
        return result;
    }

}
