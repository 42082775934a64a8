/*
 * Collects the outcome of a permission request as separate granted and denied lists. It can report
 * whether any denial is final and list the names on each side, and clear empties both lists so the
 * record can be reused.
 */
package com.fentaren.common.permission;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

final class PermissionRecord {

    private final List<PermissionGranted> granted = new LinkedList<>();
    private final List<PermissionDenied> denied = new LinkedList<>();

    /**
     * Returns the field itself, so a caller that changes the list changes this record.
     */
    List<PermissionGranted> getGranted() {
        return granted;
    }

    List<PermissionDenied> getDenied() {
        return denied;
    }

    boolean isDeniedEmpty() {
        return denied.isEmpty();
    }

    /**
     * Stops at the first denial flagged never-ask-again; an empty denied list gives false.
     */
    boolean hasNeverAskAgain() {
        boolean hasNeverAskAgain = false;
        for (PermissionDenied p : denied) {
            if (p.isNeverAskAgain()) {
                hasNeverAskAgain = true;
                break;
            }
        }
        return hasNeverAskAgain;
    }

    boolean addGranted(PermissionGranted granted) {
        return this.granted.add(granted);
    }

    boolean addDenied(PermissionDenied denied) {
        return this.denied.add(denied);
    }

    /**
     * Copies names in insertion order into a new list, so changing the result leaves the record
     * untouched.
     */
    List<String> getGrantedNames() {
        List<String> names = new ArrayList<>(granted.size());
        for (PermissionGranted p : granted) {
            names.add(p.getPermissionName());
        }
        return names;
    }

    List<String> getDeniedNames() {
        List<String> names = new ArrayList<>(denied.size());
        for (PermissionDenied p : denied) {
            names.add(p.getPermissionName());
        }
        return names;
    }

    void clear() {
        granted.clear();
        denied.clear();
    }

}
