package com.ralrelix.android;

import com.ralrelix.internal.ServiceRegistry;
import com.ralrelix.internal.persistance.SettingsStore;
import com.ralrelix.internal.privacy.PrivacyProcessor;

/**
 * Lazily created singleton; getInstance has no synchronization, so two threads calling it first
 * may each build an instance.
 */
public class PrivacyManager
{
    private static PrivacyManager instance;
    
    private PrivacyManager() {}
    
    /**
     * Get instance of Gimbal PrivacyManager
     * 
     * @return PrivacyManager
     */
    public static PrivacyManager getInstance()
    {
        if(instance == null) instance = new PrivacyManager();
        return instance;
    }
    
    /**
     * Determines if GDPR requires the opt-in of the current user.
     * 
     * @return GdprConsentRequirement
     */
    public GdprConsentRequirement getGdprConsentRequirement() {
        
        // The result is unused; the call only touches the registry before the state check.
        getPrivacyProcessor();
        
        // Until the GDPR state is ready the answer is UNKNOWN rather than a guess from config.
        if (!ServiceRegistry.getInstance().gdprState.isReady()) {
            return GdprConsentRequirement.REQUIREMENT_UNKNOWN;
        }
        
        // A missing config value counts as not required.
        boolean requiresGdprOptIn = SettingsStore.valueOrDefault(
                ServiceRegistry.getInstance().configStore.getConfig().getGdprOptInRequired(), false);

        if (requiresGdprOptIn) {
            return GdprConsentRequirement.REQUIRED;
        } else {
            return GdprConsentRequirement.NOT_REQUIRED;
        }
    }
    
    /**
     * Sets the current user's consent for the specified consent type.
     * 
     * @param type Type of consent associated with the current user
     * @param state State of user's agreement for specified type
     */
    public void setUserConsent(ConsentType type, ConsentState state) {
        
        PrivacyProcessor processor = getPrivacyProcessor();
        ConsentState previousState = processor.getConsent(type);
        // Saving and flushing happen only on a real change, so setting the same state again does
        // not trigger a sync.
        if (previousState != state) {
            ServiceRegistry.getInstance().consentStorage.store.save(type.name(), state);
            // Flushing the sync scheduler pushes the new consent out promptly instead of waiting
            // for the next scheduled sync.
            ServiceRegistry.getInstance().syncManager.scheduler.flush();
        }
    }
    
    /**
     * Gets user consent for type 
     * 
     * @param type Type of consent associated with the current user
     * @return State of user consent
     */
    public ConsentState getUserConsent(ConsentType type) {
        return getPrivacyProcessor().getConsent(type);
    }
    
    private PrivacyProcessor getPrivacyProcessor()
    {
        return ServiceRegistry.getInstance().privacyProcessor;
    }
    
    /**
     * Definition of consent types
     */
    public static enum ConsentType
    {
        /**
         * Consent for places.
         */
        PLACES_CONSENT;
    }
    
    /**
     * Definition of possible consent states
     */
    public static enum ConsentState
    {
        /**
         * The current consent state is unknown
         */
        CONSENT_UNKNOWN,
        /**
         * Consent is granted for user
         */
        CONSENT_GRANTED,
        /**
         * Consent is refused for user
         */
        CONSENT_REFUSED;
    }
    
    /**
     * Definition of possible GDPR Opt In Requirements
     */
    public static enum GdprConsentRequirement
    {
        /**
         * Whether consent is required is not yet known
         */
        REQUIREMENT_UNKNOWN,
        /**
         * The current user does not require GDPR consent
         */
        NOT_REQUIRED,
        /**
         * The current user requires GDPR consent
         */
        REQUIRED;
    }
    
 
}
