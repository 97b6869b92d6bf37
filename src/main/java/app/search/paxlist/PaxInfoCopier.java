/*
 * Static helpers that make copies of PaxInfoType and PaxObject lists by building a new element
 * from each source element's getters. Callers can then change the copied elements without touching
 * the originals. A null list yields an empty list, and element order is kept.
 */
package app.search.paxlist;

import app.search.model.PaxInfoType;
import app.search.model.PaxObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaxInfoCopier {
    public static final ArrayList<PaxInfoType> copyPaxInfoTypes(ArrayList<PaxInfoType> paxInfoList) {
        ArrayList paxInfoCopy = new ArrayList();
        if (paxInfoList != null) {
            Iterator iterator = paxInfoList.iterator();

            while (iterator.hasNext()) {
                PaxInfoType it = (PaxInfoType) iterator.next();
                // The copy is a new PaxInfoType built from the seven getters, including the
                // current selected state.
                paxInfoCopy.add(new PaxInfoType(it.getId(), it.getDetailKey(), it.getTitleKey(), it.getHint(), it.getInfoKey(), it.getInfoMessageKey(), it.isSelected()));
            }
        }

        return paxInfoCopy;
    }

    public static final ArrayList<PaxObject> copyPaxInfoList(ArrayList<PaxObject> paxInfoList) {
        ArrayList paxInfoCopy = new ArrayList();
        if (paxInfoList != null) {
            Iterator iterator = paxInfoList.iterator();

            while (iterator.hasNext()) {
                PaxObject it = (PaxObject) iterator.next();
                // Only the first nine fields come from the source element; the rest are not
                // carried over, so the copy does not keep the source's value for them.
                PaxObject copy = new PaxObject(it.getType(), it.getName(), it.getDescription(), it.getCount(), it.isPrimary(), it.isDisabled(), it.getReasonToDisable(), it.getDisableMinus(), it.getRestrictCount(), false, 512, (DefaultConstructorMarker) null);
                paxInfoCopy.add(copy);
            }
        }

        return paxInfoCopy;
    }

}
