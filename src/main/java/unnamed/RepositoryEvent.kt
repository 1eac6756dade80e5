package unnamed

/** What a repository tells its readers: that its data changed and is to be read again. */
enum class RepositoryEvent { Refresh }
