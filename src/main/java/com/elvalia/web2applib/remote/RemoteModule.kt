package com.elvalia.web2applib.remote

/** The scope ApiManager builds its HTTP client and Retrofit builder in; it adds nothing of its own. */
internal class RemoteModule
