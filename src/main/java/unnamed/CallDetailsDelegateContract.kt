package unnamed

/** What CallDetailsViewModel takes over from its delegate. */
interface CallDetailsDelegateContract {
    fun getPhotoUri()
}
