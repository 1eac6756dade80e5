/*
 * Holds the contact profile DAO for callers that query it directly.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.database.dao.ContactProfileDao

class ContactProfileRepository(val dao: ContactProfileDao)
