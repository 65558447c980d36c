/*
 * Collects permissions in the order they are added. build returns the builder's own list rather
 * than a copy, so any add after build still changes that list.
 */
package com.fenlenex.core.push.api.permission;

import java.util.ArrayList;
import java.util.List;

public class PushPermissionBuilder {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<PushPermission> pushPermissionList = new ArrayList<>();

        public Builder add(PushPermission pushPermission) {
            pushPermissionList.add(pushPermission);
            return this;
        }

        public List<PushPermission> build() {
            return pushPermissionList;
        }
    }
}
