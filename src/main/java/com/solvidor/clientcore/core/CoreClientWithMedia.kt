package com.solvidor.clientcore.core

import com.solvidor.clientcore.core.api.VoiceAPI

/**
 * A [CoreClient] built with a media client ([CoreClient.Builder.build] with media): it also takes calls.
 */
interface CoreClientWithMedia : CoreClient, VoiceAPI
