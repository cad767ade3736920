// Stand-in for Paper's API: a permission granted or denied to a player.
package org.bukkit.permissions;

public record PermissionAttachmentInfo(String getPermission, boolean getValue) {
}
