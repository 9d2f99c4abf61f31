/*
 * Declares an empty interface that LoginRepositoryImpl implements.
 */
package com.tortadex.android.login.repository;

public interface LoginRepository {}
