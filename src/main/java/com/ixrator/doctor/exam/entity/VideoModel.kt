/*
 * Pairs a video title with its URL as fields Java reads directly.
 */
package com.ixrator.doctor.exam.entity

class VideoModel(@JvmField val title: String, @JvmField val url: String)
