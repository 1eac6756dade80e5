package com.dorvorio.onphone.service.pushhandler
