package com.dalsato.base.ui

/** Normal pages take part in push routing; Temp pages (splash, router, test) are passed over. */
enum class ActivityMode { Normal, Temp }
