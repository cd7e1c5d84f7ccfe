/*
 * Checks that onCommand returns false for no arguments and for an unknown first word.
 */
package me.gz.maintenance;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class mainTest {
    @Test
    public void commandWithoutAKnownWordLeavesTheServerToShowItsUsage() {
        // Never enabled: these inputs reach no configuration.
        main plugin = new main();
        assertFalse(plugin.onCommand(null, null, "maintenance", new String[0]));
        assertFalse(plugin.onCommand(null, null, "maintenance", new String[] {"Steve"}));
    }
}
