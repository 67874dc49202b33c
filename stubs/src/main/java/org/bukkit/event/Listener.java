// Stands in for Bukkit's Listener: a class whose event handlers a plug-in registers.
package org.bukkit.event;

public interface Listener {
}
