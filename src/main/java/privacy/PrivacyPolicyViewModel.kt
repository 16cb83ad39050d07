/*
 * Empty ViewModel, used only as the privacy policy fragment's view-model type parameter.
 */
package privacy

import androidx.lifecycle.ViewModel

class PrivacyPolicyViewModel : ViewModel()
