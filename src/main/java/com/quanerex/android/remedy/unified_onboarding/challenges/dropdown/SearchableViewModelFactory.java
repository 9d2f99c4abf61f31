/*
 * Builds one of seven onboarding view models from a single ChallengeResponse, choosing by the int
 * type given at construction rather than by the class passed to create. Every branch reads the
 * same five keys from the response's unifiedOnboarding object. Each one creates a fresh outputs
 * map shared by a new ValidationEngine and the view model, and wires in a KindWrapper holding the
 * token plus a MelidataEvent2 labelled for that screen. The branches differ only in the view model
 * class, the label string and which fallback local they use.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.dropdown;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.LogoViewModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.OUOptionsViewModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.review.OUReviewViewModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputViewModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.stores_selector.StoreSelectorViewModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationViewModel;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no cache: each create call reads the response again and returns a new view model with new
 * collaborators.
 */
public final class SearchableViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Case selector for create. Values 0 to 5 pick specific screens, and every other value,
     * negative ones included, falls to the user identification branch.
     */
    public final int type;
    /**
     * Must have a non-null challenge with a non-null unifiedOnboarding object, since every branch
     * dereferences both before building any view model.
     */
    public final ChallengeResponse response;

    @Override
    public final ViewModel create(Class modelClass) {
        // These locals are the token fallbacks: the token defaults to an empty string when
        // missing, while the four tracking values default to null. Case 0 and the default share
        // jsonString, case 1 uses jsonString2, case 2 uses jsonString3, and cases 3 to 5 use
        // jsonString4.
        String jsonString = "";
        String jsonString2 = "";
        String jsonString3 = "";
        String jsonString4 = "";

        // Example: type 3 matches SEARCHABLE_TYPE + 3 and returns OUReviewViewModel; type 6 or -1
        // matches no case and returns UserIdentificationViewModel.
        switch (type) {
        // OUSearchableFragment passes this value, so its view model comes from this branch; the
        // label passed to MelidataEvent2 here is "signle_dropdown".
        case OUSearchableFragment.SEARCHABLE_TYPE:
            // Searchable Middle Base
            Map outputs = new HashMap();

            // Each key is looked up twice, once for the null test and once for the value; a
            // missing key makes get return null and takes the fallback instead of calling
            // getAsString.
            String t0 = response.challenge.unifiedOnboarding.get("token") != null ?
                response.challenge.unifiedOnboarding.get("token").getAsString() : jsonString;
            String t1 = response.challenge.unifiedOnboarding.get("track_session_id") != null ?
                response.challenge.unifiedOnboarding.get("track_session_id").getAsString() : null;
            String t2 = response.challenge.unifiedOnboarding.get("track_id") != null ?
                response.challenge.unifiedOnboarding.get("track_id").getAsString() : null;
            String t3 = response.challenge.unifiedOnboarding.get("track_initiative") != null ?
                response.challenge.unifiedOnboarding.get("track_initiative").getAsString() : null;
            String t4 = response.challenge.unifiedOnboarding.get("track_session_id_from") != null ?
                response.challenge.unifiedOnboarding.get("track_session_id_from").getAsString() : null;

            // The ValidationEngine and the view model both receive the one map instance created
            // above. MelidataEvent2 takes track_id and track_initiative before the screen label,
            // then track_session_id and track_session_id_from, which is not the order the values
            // are read in.
            return new SearchableViewModel(
                response,
                new ValidationEngine(outputs),
                new com.google.mlkit.common.sdkinternal.KindWrapper(t0, 24),
                new MelidataEvent2(new com.facebook.common.memory.b(), t2, t3, "signle_dropdown", t1, t4),
                new androidx.webkit.e(),
                outputs);
        // Logo screen: same reads as case 0, with token fallback jsonString2 and label "logo".
        case OUSearchableFragment.SEARCHABLE_TYPE + 1:

            // LOGO MIDDLE BASE
            Map logoOutputs = new HashMap();
            // Each branch makes five separate lookups in the order token, track_session_id,
            // track_id, track_initiative, track_session_id_from, so a change to a key name has to
            // be made in all seven branches.
            String tL0 =
                response.challenge.unifiedOnboarding.get("token") != null ? response.challenge.unifiedOnboarding.get("token")
                    .getAsString() : jsonString2;
            String tL1 =
                response.challenge.unifiedOnboarding.get("track_session_id") != null ? response.challenge.unifiedOnboarding
                    .get("track_session_id").getAsString() : null;
            String tL2 =
                response.challenge.unifiedOnboarding.get("track_id") != null ? response.challenge.unifiedOnboarding.get("track_id").getAsString() : null;
            String tL3 =
                response.challenge.unifiedOnboarding.get("track_initiative") != null ? response.challenge.unifiedOnboarding
                    .get("track_initiative").getAsString() : null;
            String tL4 =
                response.challenge.unifiedOnboarding.get("track_session_id_from") != null ?
                    response.challenge.unifiedOnboarding.get("track_session_id_from")
                        .getAsString() : null;
            // logoOutputs is shared by the engine and the LogoViewModel, as in case 0.
            return new LogoViewModel(
                response,
                new ValidationEngine(logoOutputs),
                new com.google.mlkit.common.sdkinternal.KindWrapper(tL0, 24),
                new MelidataEvent2(new com.facebook.common.memory.b(), tL2, tL3, "logo", tL1, tL4),
                new androidx.webkit.e(),
                logoOutputs
            );

        // Options screen with label "options"; its token fallback is jsonString3.
        case OUSearchableFragment.SEARCHABLE_TYPE + 2:
            // OU Options Middle Base
            Map mapOptions = new HashMap();
            String tO0 =
                response.challenge.unifiedOnboarding.get("token") != null ? response.challenge.unifiedOnboarding.get("token")
                    .getAsString() : jsonString3;
            String tO1 =
                response.challenge.unifiedOnboarding.get("track_session_id") != null ? response.challenge.unifiedOnboarding
                    .get("track_session_id").getAsString() : null;
            String tO2 =
                response.challenge.unifiedOnboarding.get("track_id") != null ? response.challenge.unifiedOnboarding.get("track_id").getAsString() : null;
            String tO3 =
                response.challenge.unifiedOnboarding.get("track_initiative") != null ? response.challenge.unifiedOnboarding
                    .get("track_initiative").getAsString() : null;
            String tO4 =
                response.challenge.unifiedOnboarding.get("track_session_id_from") != null ?
                    response.challenge.unifiedOnboarding.get("track_session_id_from")
                        .getAsString() : null;
            // Arguments mirror case 0, with mapOptions as the shared outputs map.
            return new OUOptionsViewModel(
                response,
                new ValidationEngine(mapOptions),
                new com.google.mlkit.common.sdkinternal.KindWrapper(tO0, 24),
                new MelidataEvent2(new com.facebook.common.memory.b(), tO2, tO3, "options", tO1, tO4),
                new androidx.webkit.e(),
                mapOptions
            );
        // Review screen with label "review"; from here through case 5 the token fallback is
        // jsonString4.
        case OUSearchableFragment.SEARCHABLE_TYPE + 3:
            // OU Review Middle Base
            Map mapReview = new HashMap();
            String tR0 =
                response.challenge.unifiedOnboarding.get("token") != null ? response.challenge.unifiedOnboarding.get("token")
                    .getAsString() : jsonString4;
            String tR1 =
                response.challenge.unifiedOnboarding.get("track_session_id") != null ? response.challenge.unifiedOnboarding
                    .get("track_session_id").getAsString() : null;
            String tR2 =
                response.challenge.unifiedOnboarding.get("track_id") != null ? response.challenge.unifiedOnboarding.get("track_id").getAsString() : null;
            String tR3 =
                response.challenge.unifiedOnboarding.get("track_initiative") != null ? response.challenge.unifiedOnboarding
                    .get("track_initiative").getAsString() : null;
            String tR4 =
                response.challenge.unifiedOnboarding.get("track_session_id_from") != null ?
                    response.challenge.unifiedOnboarding.get("track_session_id_from")
                        .getAsString() : null;
            return new OUReviewViewModel(
                response,
                new ValidationEngine(mapReview),
                new com.google.mlkit.common.sdkinternal.KindWrapper(tR0, 24),
                new MelidataEvent2(new com.facebook.common.memory.b(), tR2, tR3, "review", tR1, tR4),
                new androidx.webkit.e(),
                mapReview
            );
        // Single input screen with label "single_input".
        case OUSearchableFragment.SEARCHABLE_TYPE + 4:
            // OU Single Input Middle Base
            Map mapSingleInput = new HashMap();
            String tSI0 =
                response.challenge.unifiedOnboarding.get("token") != null ? response.challenge.unifiedOnboarding.get("token")
                    .getAsString() : jsonString4;
            String tSI1 =
                response.challenge.unifiedOnboarding.get("track_session_id") != null ? response.challenge.unifiedOnboarding
                    .get("track_session_id").getAsString() : null;
            String tSI2 =
                response.challenge.unifiedOnboarding.get("track_id") != null ? response.challenge.unifiedOnboarding.get("track_id").getAsString() : null;
            String tSI3 =
                response.challenge.unifiedOnboarding.get("track_initiative") != null ? response.challenge.unifiedOnboarding
                    .get("track_initiative").getAsString() : null;
            String tSI4 =
                response.challenge.unifiedOnboarding.get("track_session_id_from") != null ?
                    response.challenge.unifiedOnboarding.get("track_session_id_from")
                        .getAsString() : null;
            // Only the view model class and the label differ from the neighbouring branches; the
            // KindWrapper argument 24 is the same in all seven.
            return new SingleInputViewModel(
                response,
                new ValidationEngine(mapSingleInput),
                new com.google.mlkit.common.sdkinternal.KindWrapper(tSI0, 24),
                new MelidataEvent2(new com.facebook.common.memory.b(), tSI2, tSI3, "single_input", tSI1, tSI4),
                new androidx.webkit.e(),
                mapSingleInput
            );
        // Stores selector screen with label "stores_selector", the highest explicit case at 5.
        case OUSearchableFragment.SEARCHABLE_TYPE + 5:
            // OUStores Selector Middle Base
            Map mapStores = new HashMap();
            String tSS0 =
                response.challenge.unifiedOnboarding.get("token") != null ? response.challenge.unifiedOnboarding.get("token")
                    .getAsString() : jsonString4;
            String tSS1 =
                response.challenge.unifiedOnboarding.get("track_session_id") != null ? response.challenge.unifiedOnboarding
                    .get("track_session_id").getAsString() : null;
            String tSS2 =
                response.challenge.unifiedOnboarding.get("track_id") != null ? response.challenge.unifiedOnboarding.get("track_id").getAsString() : null;
            String tSS3 =
                response.challenge.unifiedOnboarding.get("track_initiative") != null ? response.challenge.unifiedOnboarding
                    .get("track_initiative").getAsString() : null;
            String tSS4 =
                response.challenge.unifiedOnboarding.get("track_session_id_from") != null ?
                    response.challenge.unifiedOnboarding.get("track_session_id_from")
                        .getAsString() : null;
            // StoreSelectorViewModel receives mapStores both directly and through its
            // ValidationEngine.
            return new StoreSelectorViewModel(
                response,
                new ValidationEngine(mapStores),
                new com.google.mlkit.common.sdkinternal.KindWrapper(tSS0, 24),
                new MelidataEvent2(new com.facebook.common.memory.b(), tSS2, tSS3, "stores_selector", tSS1, tSS4),
                new androidx.webkit.e(),
                mapStores
            );
        // Reached for any type outside 0 to 5, so an unexpected value yields a
        // UserIdentificationViewModel rather than an error.
        default:
            // OUUserIdentification Middle Base
            Map outputs2 = new HashMap();

            // Reads the same five keys with the same fallbacks as case 0.
            String tUI0 = response.challenge.unifiedOnboarding.get("token") != null ?
                response.challenge.unifiedOnboarding.get("token").getAsString() : jsonString;
            String tUI1 = response.challenge.unifiedOnboarding.get("track_session_id") != null ?
                response.challenge.unifiedOnboarding.get("track_session_id").getAsString() : null;
            String tUI2 = response.challenge.unifiedOnboarding.get("track_id") != null ?
                response.challenge.unifiedOnboarding.get("track_id").getAsString() : null;
            String tUI3 = response.challenge.unifiedOnboarding.get("track_initiative") != null ?
                response.challenge.unifiedOnboarding.get("track_initiative").getAsString() : null;
            String tUI4 = response.challenge.unifiedOnboarding.get("track_session_id_from") != null ?
                response.challenge.unifiedOnboarding.get("track_session_id_from").getAsString() : null;

            // Label "user_identification"; the token fallback is jsonString, as in case 0.
            return new UserIdentificationViewModel(
                response,
                new ValidationEngine(outputs2),
                new com.google.mlkit.common.sdkinternal.KindWrapper(tUI0, 24),
                new MelidataEvent2(new com.facebook.common.memory.b(), tUI2, tUI3, "user_identification", tUI1, tUI4),
                new androidx.webkit.e(),
                outputs2);
        }
    }

    /**
     * Parameters arrive as response then type, the reverse of the field order. Both are stored as
     * given without checks, so a null response fails only when create runs.
     */
    public SearchableViewModelFactory(ChallengeResponse challengeResponse, int type) {
        this.type = type;
        this.response = challengeResponse;
    }
}
