package app.injection

/** The model EditProfileBinding2 holds: the rename screen's view model (ContactDetailViewModel) implements it. */
interface EditProfileModel
