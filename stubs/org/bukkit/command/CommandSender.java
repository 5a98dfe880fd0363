// Stand-in for the Bukkit API: whoever types a command, a player or the console.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {

    private final String name;

    private final List<String> messages = new ArrayList<>();

    private final Set<String> permissions = new HashSet<>();

    private boolean op;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Keeps the message and prints it with the receiver's name.
     *
     * @param message String
     */
    public void sendMessage(String message) {
        this.messages.add(message);
        System.out.println("[" + this.name + "] " + message);
    }

    public List<String> getMessages() {
        return this.messages;
    }

    public boolean isOp() {
        return this.op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isPermissionSet(String permission) {
        return this.permissions.contains(permission);
    }

    /**
     * Tells whether the sender may use the permission: an operator may use every one.
     *
     * @param permission String
     * @return boolean
     */
    public boolean hasPermission(String permission) {
        // Operators pass every check here; Bukkit grants an operator only permissions whose
        // default allows it.
        return this.op || this.isPermissionSet(permission);
    }

    public void setPermission(String permission) {
        this.permissions.add(permission);
    }
}
