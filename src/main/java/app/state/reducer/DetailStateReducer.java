/*
 * Reduces a detail view state per dispatched action and always returns a new state built with the
 * copy helper rather than altering the old one. A null incoming state is replaced by all-default
 * values first, then the action type picks one branch. In each copy call a set mask bit keeps the
 * old field and a clear bit takes the passed argument. QR branches render one payload twice, with
 * a normal and an inverted config, and any unrecognised action deep-copies the profile list with
 * its nested countries.
 */
package app.state.reducer;

import android.graphics.Bitmap;

import app.loyalty.miles.MilesHelper;
import app.loyalty.miles.QrCodeBitmap;
import app.core.mobile.account.model.country.CountryInfo;
import app.voucher.AddressDetails;
import app.voucher.BillingAddress;
import app.voucher.ContactDetails;
import app.voucher.IdentityDocument;
import app.voucher.ItemFilter;
import app.voucher.OwnerInfo;
import app.voucher.ProfileData;
import app.core.mobile.account.store.action.SetHeaderAction;
import app.core.mobile.account.store.action.SetItemsAction;
import app.core.mobile.account.store.action.SetSelectionAction;
import app.core.mobile.account.store.action.SetTitleAction;
import app.core.mobile.account.store.action.ShowBitmapsAction;
import app.core.mobile.account.store.action.ShowQrCodeAction;
import app.core.mobile.account.store.action.ShowSelectedAction;
import app.core.mobile.account.store.action.ShowUnselectedAction;
import app.booking.state.DetailViewState;
import app.util.FeatureFlags;
import app.config.remote.ResourceStore;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import redux.api.Action;

import java.util.ArrayList;
import java.util.Collection;

public final class DetailStateReducer {
    public static final DetailViewState reduceDetailState(Action action, DetailViewState state) {
        Intrinsics.checkParameterIsNotNull(action, "action");

        // Mask 255 sets all eight bits, so every field of this fallback takes its default value.
        DetailViewState intermediate = state != null ? state : new DetailViewState(false, false, null, null, null, null, null, null, 255, null);

        if (action instanceof ShowSelectedAction) {
            // Mask 252 clears only bits 0 and 1, so both leading flags become true and the other
            // six fields are kept; the next branch uses the same mask with the first flag false.
            intermediate = DetailViewState.copy$default(intermediate, true, true, null, null, null, null, null, null, 252, null);
        } else if (action instanceof ShowUnselectedAction) {
            intermediate = DetailViewState.copy$default(intermediate, false, true, null, null, null, null, null, null, 252, null);
        } else if (action instanceof ShowQrCodeAction) {
            Bitmap bitmap;
            Bitmap inverted;

            // With the remote flag off no bitmaps are rendered and both bitmap fields are cleared
            // to null, but the profiles are still stored below.
            boolean milesShowQRCodeForProfileDetails = FeatureFlags.isEnabled(ResourceStore.INSTANCE.get("almsShowQRCodeForProfileDetails"));
            if (!milesShowQRCodeForProfileDetails) {
                bitmap = null;
                inverted = null;
            } else {
                // Only the first profile feeds the QR payload; with no profiles the payload falls
                // back to an empty string and both bitmaps are still rendered from it.
                String qrCodeData = !((ShowQrCodeAction) action).getProfiles().isEmpty() ? MilesHelper.formatQrCodeInput((ProfileData) ((ShowQrCodeAction) action).getProfiles().get(0)) : "";

                QrCodeBitmap qrBitmapObj = new QrCodeBitmap(qrCodeData, ((ShowQrCodeAction) action).getQrCodeConfig());
                bitmap = qrBitmapObj.toBitmap();

                // Rendering the same payload again with the inverted config means the two bitmaps
                // encode identical data and differ only by config.
                QrCodeBitmap invertedQrBitmapObj = new QrCodeBitmap(qrCodeData, ((ShowQrCodeAction) action).getInvertedQrCodeConfig());
                inverted = invertedQrBitmapObj.toBitmap();
            }

            // Mask 57 (binary 00111001) clears bits 1, 2, 6 and 7: the second flag becomes true
            // and the profiles and both bitmaps are replaced, while the first flag, title, filter
            // and selection are kept.
            intermediate = DetailViewState.copy$default(intermediate, false, true, ((ShowQrCodeAction) action).getProfiles(), null, null, null, bitmap, inverted, 57, null);
        } else if (action instanceof SetTitleAction) {
            // Mask 245 (11110101) clears bits 1 and 3, so the second flag resets to false and the
            // title is replaced; the false passed for the first flag is ignored.
            intermediate = DetailViewState.copy$default(intermediate, false, false, null, ((SetTitleAction) action).getTitle(), null, null, null, null, 245, null);
        } else if (action instanceof SetItemsAction) {
            ItemFilter itemFilter = intermediate.getItemFilter();
            // The mask-1 copy keeps the filter's one field, giving a fresh filter object for
            // MilesHelper.mergeMiles to combine with the action's items.
            ItemFilter updatedItemFilter = MilesHelper.mergeMiles(ItemFilter.copy$default(itemFilter, null, 1, null), ((SetItemsAction) action).getItems());
            // Mask 237 (11101101) clears bits 1 and 4: the second flag becomes true and only the
            // filter is swapped in; the header branch below reuses this mask.
            intermediate = DetailViewState.copy$default(intermediate, false, true, null, null, updatedItemFilter, null, null, null, 237, null);
        } else if (action instanceof SetHeaderAction) {
            ItemFilter itemFilter = intermediate.getItemFilter();
            ItemFilter updatedItemFilter = MilesHelper.trimMiles(ItemFilter.copy$default(itemFilter, null, 1, null));
            intermediate = DetailViewState.copy$default(intermediate, false, true, null, null, updatedItemFilter, null, null, null, 237, null);
        } else if (action instanceof SetSelectionAction) {
            // Mask 221 (11011101) clears bits 1 and 5, setting the second flag to true and storing
            // the action's selection.
            intermediate = DetailViewState.copy$default(intermediate, false, true, null, null, null, ((SetSelectionAction) action).getSelection(), null, null, 221, null);
        } else if (action instanceof ShowBitmapsAction) {
            QrCodeBitmap qrBitmapObj = new QrCodeBitmap(((ShowBitmapsAction) action).getQrCodeData(), ((ShowBitmapsAction) action).getQrCodeConfig());
            Bitmap bitmap = qrBitmapObj.toBitmap();

            QrCodeBitmap invertedQrBitmapObj = new QrCodeBitmap(((ShowBitmapsAction) action).getQrCodeData(), ((ShowBitmapsAction) action).getInvertedQrCodeConfig());
            Bitmap inverted = invertedQrBitmapObj.toBitmap();

            // Mask 63 keeps the first six fields, so both false arguments are ignored and only the
            // bitmaps change; no feature flag gates this rendering.
            intermediate = DetailViewState.copy$default(intermediate, false, false, null, null, null, null, bitmap, inverted, 63, null);
        } else {
            // Copy every profile together with its nested details and countries
            Iterable<ProfileData> profiles = intermediate.getProfiles();
            // Capacity is the source size when it is a Collection, else 10.
            Collection<ProfileData> copiedProfiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));

            for (Object item : profiles) {
                ProfileData it = (ProfileData) item;
                ContactDetails contactCopy;
                IdentityDocument documentCopy;
                AddressDetails addressCopy;
                BillingAddress billingCopy;
                OwnerInfo ownerCopy;
                // Each nested part follows one pattern: a null part stays null, otherwise it is
                // copied with its own fields kept and only its country replaced by a fresh copy.
                if (it.getContactDetails() != null) {
                    ContactDetails contact = it.getContactDetails();
                    if (contact == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    CountryInfo contactCountry = contact.getCountry();
                    // Mask 511 keeps bits 0 to 8, so of the ten fields only the tenth, the
                    // country, is replaced.
                    contactCopy = ContactDetails.copy$default(contact, null, null, null, null, null, null, null, null, null, contactCountry != null ? CountryInfo.copy$default(contactCountry, null, null, null, null, 15, null) : null, 511, null);
                } else {
                    contactCopy = null;
                }

                if (it.getIdentityDocument() != null) {
                    IdentityDocument document = it.getIdentityDocument();
                    if (document == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    CountryInfo documentCountry = document.getCountry();
                    documentCopy = IdentityDocument.copy$default(document, null, null, null, null, null, null, documentCountry != null ? CountryInfo.copy$default(documentCountry, null, null, null, null, 15, null) : null, 63, null);
                } else {
                    documentCopy = null;
                }

                if (it.getAddressDetails() != null) {
                    AddressDetails addressDetails = it.getAddressDetails();
                    if (addressDetails == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    CountryInfo addressCountry = addressDetails.getCountryInfo();
                    addressCopy = AddressDetails.copy$default(addressDetails, null, null, null, null, null, null, null, null, addressCountry != null ? CountryInfo.copy$default(addressCountry, null, null, null, null, 15, null) : null, 255, null);
                } else {
                    addressCopy = null;
                }

                if (it.getBillingAddress() != null) {
                    BillingAddress billingAddress = it.getBillingAddress();
                    if (billingAddress == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    CountryInfo billingCountry = billingAddress.getCountry();
                    // Mask 127 keeps the first seven fields, so the false in the seventh slot has
                    // no effect; bit 7 takes the country copy.
                    billingCopy = BillingAddress.copy$default(billingAddress, null, null, null, null, null, null, false, billingCountry != null ? CountryInfo.copy$default(billingCountry, null, null, null, null, 15, null) : null, 127, null);
                } else {
                    billingCopy = null;
                }

                // Country info of profile
                CountryInfo address = it.getCountry();
                // Mask 15 keeps all four country fields, giving a separate object with equal
                // values; every nested country above is copied the same way.
                CountryInfo cm = address != null ? CountryInfo.copy$default(address, null, null, null, null, 15, null) : null;

                // Owner of profile
                OwnerInfo owner = it.getOwnerInfo();
                ownerCopy = owner != null ? OwnerInfo.copy$default(owner, null, null, null, null, null, 31, null) : null;
                // The first mask has bits 24 to 28 and 31 clear, so the contact, document,
                // address, billing, country and owner copies fill those slots.
                copiedProfiles.add(ProfileData.copy$default(it, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, contactCopy, documentCopy, addressCopy, billingCopy, cm, null, null, ownerCopy, null, null, null, null, null, null, null, 1627389951, 63, null));
            }
            // Mask 249 (11111001) clears bits 1 and 2: the second flag resets to false and the
            // copied list replaces the profiles.
            intermediate = DetailViewState.copy$default(intermediate, false, false, TypeIntrinsics.asMutableList(copiedProfiles), null, null, null, null, null, 249, null);
        }

        return intermediate;
    }
}
