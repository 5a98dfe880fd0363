// Stand-in for the Bukkit API: a command that can be typed.
package org.bukkit.command;

public class Command {
}
