// Stand-in for Paper's API: a permission granted or denied to a player.
package org.bukkit.permissions;

public record PermissionAttachmentInfo(String permission, boolean value) {

    public String getPermission() {
        return permission;
    }

    public boolean getValue() {
        return value;
    }
}
