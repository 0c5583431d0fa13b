/*
 * Converts an AccountEntity into an Account by position, so reordering Account's constructor
 * parameters would swap same-typed fields.
 */
@file:JvmName("AccountKt")

package com.selverex.tobap.model.domain

import com.selverex.tobap.db.entity.AccountEntity

fun AccountEntity.getAccount() = Account(
    id,
    email,
    hasEnterBefore,
    isAvailable,
    name,
    orgId,
    pinCode,
    portraitUrl,
    localPath,
    role,
    refreshToken,
    lastAnnouncementDate,
    suggestionOption
)
