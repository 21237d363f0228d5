/*
 * Wraps each trigger context in NoVanillaTriggerEventJS and posts it on the TRIGGER handler.
 */
package com.yourname.novanilla.kubejs;

import com.yourname.novanilla.TriggerEvent;

public class KubeJSEventPoster {

    public static void post(TriggerEvent.TriggerContext context) {
        NoVanillaKubeJSPlugin.TRIGGER.post(new NoVanillaTriggerEventJS(context));
    }
}
