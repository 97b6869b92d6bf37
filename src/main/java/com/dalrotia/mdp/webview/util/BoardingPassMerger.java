/*
 * Merges a fresh list of boarding passes into an old one in place. hasMatchingPass finds the first
 * new pass whose key equals, case-sensitively, the key of an old pass, and leaves that pass and
 * the old index in two static fields. merge then folds that pass's passengers into the old pass
 * through mergePassengers and recurses on the rest of the new list. Once no new pass matches, the
 * remainder is appended. Because this state is static and shared by every call, hasMatchingPass
 * must run right before the methods that read it.
 */
package com.dalrotia.mdp.webview.util;

import kotlin.jvm.internal.Intrinsics;
import app.boardingpass.BoardingPass;
import app.boardingpass.BoardingPassItem;

import java.util.ArrayList;

public final class BoardingPassMerger {
    /**
     * Set by hasMatchingPass to each new pass it examines; after a match it is the matching new
     * pass, otherwise the last one examined.
     */
    private static BoardingPassItem newBoardingPass;
    private static int matchIndex;
    public static final BoardingPassMerger INSTANCE = new BoardingPassMerger();

    /**
     * The outer loop walks the new list and the inner loop the old list, so the match found is the
     * earliest new pass that has any partner, paired with that partner's lowest old index.
     */
    private final boolean hasMatchingPass(ArrayList<BoardingPassItem> oldBoardingPassList, ArrayList<BoardingPassItem> newBoardingPassList) {
        int newCount = newBoardingPassList.size();

        for(int newBoardingPassListCount = 0; newBoardingPassListCount < newCount; ++newBoardingPassListCount) {
            Object item = newBoardingPassList.get(newBoardingPassListCount);
            Intrinsics.checkExpressionValueIsNotNull(item, "newBoardingPassList[newBoardingPassListCount]");
            newBoardingPass = (BoardingPassItem)item;
            int oldCount = oldBoardingPassList.size();

            for(int oldBoardingPassListCount = 0; oldBoardingPassListCount < oldCount; ++oldBoardingPassListCount) {
                item = oldBoardingPassList.get(oldBoardingPassListCount);
                Intrinsics.checkExpressionValueIsNotNull(item, "oldBoardingPassList[oldBoardingPassListCount]");
                BoardingPassItem oldBoardingPass = (BoardingPassItem)item;
                if (newBoardingPass == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newBoardingPass");
                }

                if (kotlin.text.StringsKt.equals(newBoardingPass.getKey(), oldBoardingPass.getKey(), false)) {
                    matchIndex = oldBoardingPassListCount;
                    return true;
                }
            }
        }

        return false;
    }

    public final ArrayList<BoardingPassItem> merge(ArrayList<BoardingPassItem> oldBoardingPassList, ArrayList<BoardingPassItem> newBoardingPassList) {
        Intrinsics.checkParameterIsNotNull(oldBoardingPassList, "oldBoardingPassList");
        Intrinsics.checkParameterIsNotNull(newBoardingPassList, "newBoardingPassList");
        // Cleared on each call so an index from an earlier recursion level is not reused; it is
        // read only after a match.
        matchIndex = 0;
        // An empty new list finds no match and appends nothing, which ends the recursion.
        if (!this.hasMatchingPass(oldBoardingPassList, newBoardingPassList)) {
            oldBoardingPassList.addAll(newBoardingPassList);
        } else {
            // The first matching pass is merged here. The other new passes are then merged or
            // appended by a further call.
            Object item = oldBoardingPassList.get(matchIndex);
            Intrinsics.checkExpressionValueIsNotNull(item, "oldBoardingPassList[oldBoardingPassCount]");
            BoardingPassItem oldBoardingPass = (BoardingPassItem)item;
            // All new passengers are appended here only when none was replaced. Otherwise
            // mergePassengers appends the unmatched ones and updates passengerCount.
            if (!this.mergePassengers(oldBoardingPass)) {
                ArrayList<BoardingPass> passengers = oldBoardingPass.getPaxIDs();
                BoardingPassItem current = newBoardingPass;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newBoardingPass");
                }

                passengers.addAll(current.getPaxIDs());
                int passengerCount = oldBoardingPass.getPaxIDs().size();
                oldBoardingPass.setPassengerCount(passengerCount);
            }

            BoardingPassItem matched = newBoardingPass;
            ArrayList<BoardingPassItem> remaining = new ArrayList<BoardingPassItem>();
            // Removal is by reference, so only the matched object drops out and each recursive
            // call sees a strictly shorter list. Example: old [A, key K1, p1 and p2] and new [B,
            // key K1, p2 and p3; C, key K2]. B merges into A as p1, B's p2, p3 with count 3, then
            // the call on [C] appends C, leaving [A, C].
            for (BoardingPassItem candidate : newBoardingPassList) {
                if (candidate != matched) {
                    remaining.add(candidate);
                }
            }
            this.merge(oldBoardingPassList, remaining);
        }

        return oldBoardingPassList;
    }

    // Replaces passengers of the old pass that reappear in the new pass; true if any was replaced.
    // When any was replaced, the new passengers that matched none are appended as well.
    private final boolean mergePassengers(BoardingPassItem oldBoardingPass) {
        BoardingPassItem current = newBoardingPass;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newBoardingPass");
        }

        int newPaxCount = current.getPaxIDs().size();
        boolean replaced = false;
        ArrayList<BoardingPass> unmatched = new ArrayList<BoardingPass>();

        for(int newBoardingPassPaxCount = 0; newBoardingPassPaxCount < newPaxCount; ++newBoardingPassPaxCount) {
            BoardingPassItem pass = newBoardingPass;
            if (pass == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newBoardingPass");
            }

            Object pax = pass.getPaxIDs().get(newBoardingPassPaxCount);
            Intrinsics.checkExpressionValueIsNotNull(pax, "newBoardingPass.paxIDs[newBoardingPassPaxCount]");
            BoardingPass newBoardingPassPax = (BoardingPass)pax;
            int oldPaxCount = oldBoardingPass.getPaxIDs().size();
            boolean found = false;

            for(int oldBoardingPassPaxCount = 0; oldBoardingPassPaxCount < oldPaxCount; ++oldBoardingPassPaxCount) {
                pax = oldBoardingPass.getPaxIDs().get(oldBoardingPassPaxCount);
                Intrinsics.checkExpressionValueIsNotNull(pax, "oldBoardingPass.paxIDs[oldBoardingPassPaxCount]");
                BoardingPass oldBoardingPassPax = (BoardingPass)pax;
                if (kotlin.text.StringsKt.equals(newBoardingPassPax.getPaxId(), oldBoardingPassPax.getPaxId(), false)) {
                    // The old entry is removed and the new one added at the end, so a replaced
                    // passenger moves to the back. The size is unchanged, so oldPaxCount stays
                    // valid, and the break stops at the first paxId match.
                    oldBoardingPass.getPaxIDs().remove(oldBoardingPassPaxCount);
                    oldBoardingPass.getPaxIDs().add(newBoardingPassPax);
                    replaced = true;
                    found = true;
                    break;
                }
            }

            if (!found) {
                unmatched.add(newBoardingPassPax);
            }
        }

        if (replaced) {
            oldBoardingPass.getPaxIDs().addAll(unmatched);
            oldBoardingPass.setPassengerCount(oldBoardingPass.getPaxIDs().size());
        }

        return replaced;
    }

    private BoardingPassMerger() {
    }
}
