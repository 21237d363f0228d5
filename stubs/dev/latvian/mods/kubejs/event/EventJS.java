// Stand-in for KubeJS's event base class (a script host in the real mod; here scripts run with Rhino).
package dev.latvian.mods.kubejs.event;

/** Base class of the objects handed to script listeners; scripts see the subclass's public getters and methods. */
public class EventJS {
}
