/*
 * Collects PushCheck instances in insertion order through a fluent builder and returns the
 * collected list.
 */
package com.fenlenex.core.push.api.check;

import java.util.ArrayList;
import java.util.List;

public class PushCheckBuilder {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private List<PushCheck> pushCheckList;

        /**
         * Creates the list on the first add; duplicate and null entries are kept.
         */
        public Builder add(PushCheck pushCheck) {
            if (pushCheckList == null) {
                pushCheckList = new ArrayList<>();
            }
            pushCheckList.add(pushCheck);
            return this;
        }

        /**
         * Returns the builder's own list rather than a copy, and null if add was never called.
         */
        public List<PushCheck> build() {
            return pushCheckList;
        }
    }
}
