package com.dorvorio.onphone.data.database.converter

import com.dorvorio.onphone.domain.model.response.Logins
import com.google.gson.reflect.TypeToken

/*
* Gson type token for a list of logins.
* */
class LoginsTypeToken : TypeToken<List<Logins>>()
