package com.intellij.ide.remote2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.ide.licensing.BaseEntry;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;

public final class LicenseInfo
extends com.intellij.account.license.AbstractLicense
implements InfoSource {

    @NotNull
    private final String productCode;
    @NotNull
    private final String licenseeName;
    @NotNull
    private final Date expiryDate;
    @NotNull
    private final Date issueDate;
    private final SessionToken payload;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Fills the encoded string table from the packed source strings.
    static {
        String[] parts = new String[14];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = '\u0006';
        int offset = -1;
        chunks: while (true) {
            int salt = 81;
            offset++;
            String chunk = source.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageAlias = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int saltValue = salt;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int savedLimit = limit;
                        char[] savedBuffer = buffer;
                        int savedSalt = saltValue;
                        limit = savedLimit;
                        if (savedLimit <= position) {
                            String value = new String(buffer).intern();
                            int remaining = limit;
                            switch (currentStage) {
                                case 0:
                                    parts[count++] = value;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = parts;
                                    decodedStrings = new String[14];
                                    break chunks;
                                default:
                                    parts[count++] = value;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        continue chunks;
                                    }
                                    source = "";
                                    sourceLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            salt = 103;
                            offset++;
                            chunk = source.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int xorSalt = saltValue;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetChars = target;
                        int targetIndex = index;
                        int currentSalt = xorSalt;
                        char original = target[index];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 125;
                                break;
                            case 1:
                                mask = 32;
                                break;
                            case 2:
                                mask = 78;
                                break;
                            case 3:
                                mask = 126;
                                break;
                            case 4:
                                mask = 12;
                                break;
                            case 5:
                                mask = 123;
                                break;
                            default:
                                mask = 7;
                                break;
                        }
                        targetChars[targetIndex] = (char) (original ^ (currentSalt ^ mask));
                        position++;
                        if (saltValue != 0) {
                            pending = 1;
                            break;
                        }
                        xorSalt = saltValue;
                        target = buffer;
                        index = saltValue;
                    }
                }
            }
        }
    }

    public LicenseInfo(@NotNull String productCode, @NotNull String licenseeName, @NotNull Date issueDate, long key,
            Date expiryDate) throws BaseEntry {
        super();
        long tokenKey = key ^ 0x5a2d515f6ddeL;
        long queryKey = key ^ 0x4d5ab14ef9dbL;
        long errorKey = key ^ 0x73a6d0c74686L;
        long parseKey = key ^ 0x2d3f8a0c9ffcL;
        long charKey = key ^ 0x26b05fc9dd70L;
        long charKeyHigh = charKey >>> 16;
        int charKeyLow = (int) (charKey << 48 >>> 48);
        long decryptorKey = key ^ 0x17e29cb43b3dL;
        long verifyKey = key ^ 0x336f1ed44c45L;
        String marker = AbstractRemoteSession.marker();
        if (productCode == null) {
            LicenseInfo.throwArgumentError(0);
        }
        if (licenseeName == null) {
            LicenseInfo.throwArgumentError(1);
        }
        if (issueDate == null) {
            LicenseInfo.throwArgumentError(2);
        }
        try {
            this.productCode = productCode;
            this.licenseeName = licenseeName;
            this.issueDate = issueDate;
            this.expiryDate = expiryDate;
            Object[] seedArgs = ReflectionBridge.noArgs();
            Method seedMethod = ReflectionBridge.method(5897484984108889830L, key);
            long seed;
            try {
                seed = (Long) seedMethod.invoke(null, seedArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Random random = new Random(seed);
            Object[] flagArgs = ReflectionBridge.noArgs();
            Method flagMethod = ReflectionBridge.method(6035676520091310557L, key);
            int legacyFlag;
            try {
                legacyFlag = ((Boolean) flagMethod.invoke(random, flagArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            legacyCheck: {
                int legacyResult;
                legacyEvaluated: {
                    BaseEntry error;
                    try {
                        if (false) {
                            throw (BaseEntry) null;
                        }
                        legacyResult = legacyFlag;
                        if (key < 0L || marker != null) {
                            break legacyEvaluated;
                        }
                        if (legacyResult == 0) {
                            break legacyCheck;
                        }
                    } catch (BaseEntry cause) {
                        try {
                            throw passThrough(cause);
                        } catch (BaseEntry failure) {
                            error = failure;
                            throw passThrough(error);
                        }
                    }
                    try {
                        Boolean expected = Boolean.TRUE;
                        Class functionClass = Function.class;
                        Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                                ReflectionBridge.field(6035791520937189763L, key).get(null));
                        Method factoryMethod = ReflectionBridge.method(5931818819329203369L, key);
                        Object created;
                        try {
                            created = factoryMethod.invoke(null, factoryArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Function function = (Function) functionClass.cast(created);
                        Object[] applyArgs = ReflectionBridge.args(productCode);
                        Method applyMethod = ReflectionBridge.method(5851752854817128675L, key);
                        Object converted;
                        try {
                            converted = applyMethod.invoke(function, applyArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        SessionToken convertedToken = new SessionToken(tokenKey, converted);
                        Object[] queryArgs = ReflectionBridge.args(queryKey, new Digest());
                        Method queryMethod = ReflectionBridge.method(5907806208084691615L, key);
                        Object queryResult;
                        try {
                            queryResult = queryMethod.invoke(convertedToken, queryArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        legacyResult = expected.equals(queryResult) ? 1 : 0;
                        break legacyEvaluated;
                    } catch (BaseEntry cause) {
                        error = cause;
                    }
                    throw passThrough(error);
                }
                try {
                    if (legacyResult != 0) {
                        throw new BaseEntry(errorKey, "");
                    }
                } catch (BaseEntry error) {
                    throw passThrough(error);
                }
            }
            SessionToken token = new SessionToken(tokenKey, productCode);
            Object content;
            payloadLoaded: {
                payloadAccepted: {
                    BaseEntry error;
                    try {
                        Object[] validArgs = ReflectionBridge.args(queryKey, new Digest());
                        Method validMethod = ReflectionBridge.method(5907806208084691615L, key);
                        try {
                            content = (Object) validMethod.invoke(token, validArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        if (marker != null) {
                            break payloadLoaded;
                        }
                        if (content == Boolean.TRUE) {
                            break payloadAccepted;
                        }
                    } catch (BaseEntry cause) {
                        try {
                            throw passThrough(cause);
                        } catch (BaseEntry failure) {
                            error = failure;
                            throw passThrough(error);
                        }
                    }
                    try {
                        throw new BaseEntry(errorKey, "");
                    } catch (BaseEntry cause) {
                        error = cause;
                    }
                    throw passThrough(error);
                }
                Object[] readArgs = ReflectionBridge.args(queryKey, new Hasher());
                Method readMethod = ReflectionBridge.method(5907806208084691615L, key);
                try {
                    content = (Object) readMethod.invoke(token, readArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
            }
            Object[] parseArgs = ReflectionBridge.args(String.valueOf(content), parseKey);
            Method parseMethod = ReflectionBridge.method(6035852286502385574L, key);
            Object parsed;
            try {
                parsed = parseMethod.invoke(null, parseArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] charArgs = ReflectionBridge.args(parsed, charKeyHigh, (short) charKeyLow);
            Method charMethod = ReflectionBridge.method(6035936681640719670L, key);
            char checkChar;
            try {
                checkChar = (Character) charMethod.invoke(null, charArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            signatureChecked: {
                int state;
                fallbackEvaluated: {
                    BaseEntry error;
                    BaseEntry cause;
                    fallbackFailed: {
                        String markerCopy;
                        markerChecked: {
                            markerPresent: {
                                charMatched: {
                                    BaseEntry failure;
                                    BaseEntry problem;
                                    prefixFailed: {
                                        BaseEntry fault;
                                        lookupFailed: {
                                            BaseEntry issue;
                                            readFailed: {
                                                try {
                                                    if (false) {
                                                        throw (BaseEntry) null;
                                                    }
                                                    state = "".charAt(0);
                                                    markerCopy = marker;
                                                    if (key <= 0L) {
                                                        break markerChecked;
                                                    }
                                                    if (markerCopy != null) {
                                                        break markerPresent;
                                                    }
                                                    if (state == checkChar) {
                                                        break charMatched;
                                                    }
                                                } catch (BaseEntry reason) {
                                                    try {
                                                        throw passThrough(reason);
                                                    } catch (BaseEntry wrapped) {
                                                        issue = wrapped;
                                                        break readFailed;
                                                    }
                                                }
                                                BaseEntry reason;
                                                verifyFailed: {
                                                    Object typedContent;
                                                    contentLoaded: {
                                                        int typeState;
                                                        typeChecked: {
                                                            try {
                                                                if (false) {
                                                                    throw (BaseEntry) null;
                                                                }
                                                                try {
                                                                    if (false) {
                                                                        throw (BaseEntry) null;
                                                                    }
                                                                    typeState = "".charAt(0);
                                                                    if (key <= 0L || marker != null) {
                                                                        break typeChecked;
                                                                    }
                                                                } catch (BaseEntry wrapped) {
                                                                    issue = wrapped;
                                                                    break readFailed;
                                                                }
                                                                if (typeState != checkChar) {
                                                                    break verifyFailed;
                                                                }
                                                            } catch (BaseEntry wrapped) {
                                                                fault = wrapped;
                                                                break lookupFailed;
                                                            }
                                                            try {
                                                                try {
                                                                    if (false) {
                                                                        throw (BaseEntry) null;
                                                                    }
                                                                    typedContent = Boolean.TRUE;
                                                                    if (marker != null) {
                                                                        break contentLoaded;
                                                                    }
                                                                } catch (BaseEntry wrapped) {
                                                                    failure = wrapped;
                                                                    break prefixFailed;
                                                                }
                                                                Object[] verifierArgs = ReflectionBridge.args(queryKey,
                                                                        new Verifier());
                                                                Method verifierMethod = ReflectionBridge.method(5907806208084691615L,
                                                                        key);
                                                                Object verifierResult;
                                                                try {
                                                                    verifierResult = verifierMethod.invoke(token, verifierArgs);
                                                                } catch (InvocationTargetException invocation) {
                                                                    throw invocation.getTargetException();
                                                                }
                                                                typeState = ((Boolean) typedContent).equals(verifierResult) ? 1 : 0;
                                                            } catch (BaseEntry wrapped) {
                                                                problem = wrapped;
                                                                throw passThrough(problem);
                                                            }
                                                        }
                                                        try {
                                                            if (typeState == 0) {
                                                                break verifyFailed;
                                                            }
                                                            Object[] contentArgs = ReflectionBridge.args(queryKey,
                                                                    new ContentReader());
                                                            Method contentMethod = ReflectionBridge.method(5907806208084691615L,
                                                                    key);
                                                            try {
                                                                typedContent = (Object) contentMethod.invoke(token, contentArgs);
                                                            } catch (InvocationTargetException invocation) {
                                                                throw invocation.getTargetException();
                                                            }
                                                        } catch (BaseEntry wrapped) {
                                                            throw passThrough(wrapped);
                                                        }
                                                    }
                                                    String text = String.valueOf(typedContent);
                                                    int position;
                                                    prefixChecked: {
                                                        prefixFound: {
                                                            BaseEntry wrapped;
                                                            try {
                                                                if (false) {
                                                                    throw (BaseEntry) null;
                                                                }
                                                                position = text.startsWith(decode(1446488520 + (char) -2066,
                                                                        1446619590 - (char) -16325, (int) key)) ? 1 : 0;
                                                                if (marker != null) {
                                                                    break prefixChecked;
                                                                }
                                                                if (position != 0) {
                                                                    break prefixFound;
                                                                }
                                                            } catch (BaseEntry original) {
                                                                try {
                                                                    throw passThrough(original);
                                                                } catch (BaseEntry rethrown) {
                                                                    wrapped = rethrown;
                                                                    throw passThrough(wrapped);
                                                                }
                                                            }
                                                            try {
                                                                throw new BaseEntry(errorKey, "");
                                                            } catch (BaseEntry original) {
                                                                wrapped = original;
                                                            }
                                                            throw passThrough(wrapped);
                                                        }
                                                        position = text.indexOf(58,
                                                                decode(1446488520 + (char) -2065,
                                                                -1446488520 + -(char) -7561, (int) key).length());
                                                    }
                                                    int end = position;
                                                    try {
                                                        if (end <= decode(1446488520 + (char) -2065,
                                                                -1446488520 + -(char) -7561, (int) key).length()) {
                                                            throw new BaseEntry(errorKey, "");
                                                        }
                                                    } catch (BaseEntry wrapped) {
                                                        throw passThrough(wrapped);
                                                    }
                                                    Object[] decoderArgs = ReflectionBridge.noArgs();
                                                    Method decoderMethod = ReflectionBridge.method(6034887457782450221L,
                                                            key);
                                                    Object decoder;
                                                    try {
                                                        decoder = decoderMethod.invoke(null, decoderArgs);
                                                    } catch (InvocationTargetException invocation) {
                                                        throw invocation.getTargetException();
                                                    }
                                                    Object[] decodeArgs = ReflectionBridge.args(text.substring(decode(1446488520
                                                            + (char) -2065, -1446488520 + -(char) -7561, (int) key)
                                                            .length(), end).getBytes(StandardCharsets.UTF_8));
                                                    Method decodeMethod = ReflectionBridge.method(5902500217633475260L,
                                                            key);
                                                    byte[] signature;
                                                    try {
                                                        signature = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
                                                    } catch (InvocationTargetException invocation) {
                                                        throw invocation.getTargetException();
                                                    }
                                                    Decryptor decryptor = new Decryptor(this, signature, decryptorKey);
                                                    Object[] referenceArgs = ReflectionBridge.noArgs();
                                                    Method referenceMethod = ReflectionBridge.method(6034913514124833749L,
                                                            key);
                                                    String reference;
                                                    try {
                                                        reference = (String) referenceMethod.invoke(null, referenceArgs);
                                                    } catch (InvocationTargetException invocation) {
                                                        throw invocation.getTargetException();
                                                    }
                                                    Object[] verifyArgs = ReflectionBridge.args(decryptor, verifyKey,
                                                            reference.getBytes(StandardCharsets.UTF_8));
                                                    Method verifyMethod = ReflectionBridge.method(6035033175694645922L,
                                                            key);
                                                    boolean verified;
                                                    try {
                                                        verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
                                                    } catch (InvocationTargetException invocation) {
                                                        throw invocation.getTargetException();
                                                    }
                                                    try {
                                                        if (key >= 0L && !verified) {
                                                            throw new BaseEntry(errorKey, "");
                                                        }
                                                    } catch (BaseEntry wrapped) {
                                                        throw passThrough(wrapped);
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (BaseEntry) null;
                                                        }
                                                        if (marker == null) {
                                                            break charMatched;
                                                        }
                                                    } catch (BaseEntry wrapped) {
                                                        reason = wrapped;
                                                        throw passThrough(reason);
                                                    }
                                                }
                                                try {
                                                    throw new BaseEntry(errorKey, "");
                                                } catch (BaseEntry wrapped) {
                                                    reason = wrapped;
                                                }
                                                throw passThrough(reason);
                                            }
                                            try {
                                                throw passThrough(issue);
                                            } catch (BaseEntry reason) {
                                                fault = reason;
                                            }
                                        }
                                        try {
                                            throw passThrough(fault);
                                        } catch (BaseEntry issue) {
                                            failure = issue;
                                        }
                                    }
                                    try {
                                        throw passThrough(failure);
                                    } catch (BaseEntry fault) {
                                        problem = fault;
                                    }
                                    throw passThrough(problem);
                                }
                                state = legacyFlag;
                            }
                            try {
                                if (false) {
                                    throw (BaseEntry) null;
                                }
                                if (key <= 0L) {
                                    break fallbackEvaluated;
                                }
                                markerCopy = marker;
                            } catch (BaseEntry failure) {
                                error = failure;
                                break fallbackFailed;
                            }
                        }
                        try {
                            if (false) {
                                throw (BaseEntry) null;
                            }
                            if (markerCopy != null) {
                                break fallbackEvaluated;
                            }
                            if (state != 0) {
                                break signatureChecked;
                            }
                        } catch (BaseEntry failure) {
                            error = failure;
                            break fallbackFailed;
                        }
                        try {
                            Boolean expected = Boolean.TRUE;
                            Class functionClass = Function.class;
                            Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                                    ReflectionBridge.field(6035791520937189763L, key).get(null));
                            Method factoryMethod = ReflectionBridge.method(5931818819329203369L, key);
                            Object created;
                            try {
                                created = factoryMethod.invoke(null, factoryArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            Function function = (Function) functionClass.cast(created);
                            Object[] applyArgs = ReflectionBridge.args(productCode);
                            Method applyMethod = ReflectionBridge.method(5851752854817128675L, key);
                            Object converted;
                            try {
                                converted = applyMethod.invoke(function, applyArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            SessionToken fallbackToken = new SessionToken(tokenKey, converted);
                            Object[] queryArgs = ReflectionBridge.args(queryKey, new Digest());
                            Method queryMethod = ReflectionBridge.method(5907806208084691615L, key);
                            Object fallbackResult;
                            try {
                                fallbackResult = queryMethod.invoke(fallbackToken, queryArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            state = expected.equals(fallbackResult) ? 1 : 0;
                            break fallbackEvaluated;
                        } catch (BaseEntry failure) {
                            cause = failure;
                            throw passThrough(cause);
                        }
                    }
                    try {
                        throw passThrough(error);
                    } catch (BaseEntry failure) {
                        cause = failure;
                    }
                    throw passThrough(cause);
                }
                try {
                    if (state != 0) {
                        throw new BaseEntry(errorKey, "");
                    }
                } catch (BaseEntry error) {
                    throw passThrough(error);
                }
            }
            this.payload = token;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override @NotNull
    public String getProductCode(long key) {
        try {
            try {
                String value = (String) ReflectionBridge.field(-443557467736899987L, key).get(this);
                if (key > 0L && value == null) {
                    Object[] args = ReflectionBridge.args(3);
                    Method method = ReflectionBridge.method(-443342568384968662L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override @NotNull
    public SessionToken getPayload(long key) {
        try {
            try {
                SessionToken sessionToken = (SessionToken) ReflectionBridge.field(7190434298661414271L, key).get(this);
                if (key >= 0L && sessionToken == null) {
                    Object[] args = ReflectionBridge.args(4);
                    Method method = ReflectionBridge.method(7189987432878985781L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                return sessionToken;
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override @NotNull
    public String getLicenseeName(long key) {
        try {
            try {
                String value = (String) ReflectionBridge.field(-814381504614162688L, key).get(this);
                if (key > 0L && value == null) {
                    Object[] args = ReflectionBridge.args(5);
                    Method method = ReflectionBridge.method(-814350532014652096L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override @NotNull
    public Date getIssueDate(long key) {
        try {
            try {
                Date date = (Date) ReflectionBridge.field(-2878881603175610775L, key).get(this);
                if (key > 0L && date == null) {
                    Object[] args = ReflectionBridge.args(6);
                    Method method = ReflectionBridge.method(-2881251338499134991L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isValid(long key) {
        try {
            Object[] args = ReflectionBridge.args(true, key ^ 0x351e0dfee90L);
            Method method = ReflectionBridge.method(822786947828533294L, key);
            try {
                return (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isAuthorized(boolean flag, long key) {
        try {
            long digestKey = key ^ 0x6a60aa7e1148L;
            long detailsKey = key ^ 0x72b078341777L;
            long detailsKeyHigh = detailsKey >>> 16;
            int detailsKeyLow = (int) (detailsKey << 48 >>> 48);
            long checkKey = key ^ 0x642918c14fefL;
            String marker = AbstractRemoteSession.marker();
            try {
                Boolean expected = Boolean.TRUE;
                Object checker = ReflectionBridge.field(-1876654701637131454L, key).get(this);
                Object[] args = ReflectionBridge.args(digestKey);
                Method method = ReflectionBridge.method(-1876478593568642660L, key);
                String digest;
                try {
                    digest = (String) method.invoke(this, args);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                Object[] checkArgs = ReflectionBridge.args(checkKey,
                        new LicenseDetails(digest, detailsKeyHigh, (Date) ReflectionBridge.field(-1876550089459123312L, key).get(this),
                        (short) detailsKeyLow, (Date) ReflectionBridge.field(-1876391966674680522L, key).get(this), flag));
                Method checkMethod = ReflectionBridge.method(-1744978822182994773L, key);
                Object result;
                try {
                    result = checkMethod.invoke(checker, checkArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                boolean authorized = expected.equals(result);
                if (marker == null) {
                    authorized = !authorized;
                }
                return authorized;
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Date getExpiryDate(long key) {
        try {
            long digestKey = key ^ 0x564c00c85928L;
            long tagKey = key ^ 0x3eda7ae7ab70L;
            long resolveKey = key ^ 0x5805b277078fL;
            Object resolver = ReflectionBridge.field(-5938853378583139550L, key).get(this);
            Object[] args = ReflectionBridge.args(digestKey);
            Method method = ReflectionBridge.method(-5938747599468027396L, key);
            String digest;
            try {
                digest = (String) method.invoke(this, args);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] resolveArgs = ReflectionBridge.args(resolveKey, new Tag(digest, tagKey));
            Method resolveMethod = ReflectionBridge.method(-5789189111197354805L, key);
            Object result;
            try {
                result = resolveMethod.invoke(resolver, resolveArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            return (Date) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getDigest(long key) {
        try {
            Object[] args = ReflectionBridge.args(key ^ 0x5871162db4e4L);
            Method method = ReflectionBridge.method(6037085946654223582L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private char computeCheckChar(long key) {
        try {
            long payloadKey = key ^ 0xbe5d767b1e2L;
            long readKey = key ^ 0x2a54c1037830L;
            long parseKey = key ^ 0x4a31fa411e17L;
            long charKey = key ^ 0x5190bf3c4305L;
            Object[] args = ReflectionBridge.args(payloadKey);
            Method method = ReflectionBridge.method(-3283411012381456193L, key);
            Object token;
            try {
                token = method.invoke(this, args);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] readArgs = ReflectionBridge.args(readKey, new Hasher());
            Method readMethod = ReflectionBridge.method(-3452051460828574860L, key);
            Object content;
            try {
                content = readMethod.invoke(token, readArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] parseArgs = ReflectionBridge.args(String.valueOf(content), parseKey);
            Method parseMethod = ReflectionBridge.method(-3303178521740200371L, key);
            Object parsed;
            try {
                parsed = parseMethod.invoke(null, parseArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] charArgs = ReflectionBridge.args(parsed, charKey);
            Method charMethod = ReflectionBridge.method(-3302618195465444843L, key);
            try {
                return (Character) charMethod.invoke(null, charArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean checkMarkerE(long key) {
        try {
            long charKey = key ^ 0x29d25339ec03L;
            String marker = AbstractRemoteSession.marker();
            try {
                Object[] args = ReflectionBridge.args(charKey);
                Method method = ReflectionBridge.method(4478775102284995603L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (marker == null) {
                    value = value == 'E' ? '\u0001' : '\0';
                }
                return (value & 1) != 0;
            } catch (IllegalArgumentException error) {
                try {
                    throw passThrough(error);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean checkMarkerF(long key) {
        try {
            long charKey = key ^ 0x643b9992efdeL;
            String marker = AbstractRemoteSession.marker();
            try {
                Object[] args = ReflectionBridge.args(charKey);
                Method method = ReflectionBridge.method(4466026910172094414L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (marker == null) {
                    value = value == 'F' ? '\u0001' : '\0';
                }
                return (value & 1) != 0;
            } catch (IllegalArgumentException error) {
                try {
                    throw passThrough(error);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isActive(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long queryKey = key ^ 0x59648d387283L;
            Boolean expected = Boolean.TRUE;
            Object token = ReflectionBridge.field(-2839249976618181074L, key).get(this);
            Object[] args = ReflectionBridge.args(queryKey, new ActivityCheck());
            Method method = ReflectionBridge.method(-2691839432813002297L, key);
            Object result;
            try {
                result = method.invoke(token, args);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            return expected.equals(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean checkMarkerP(long key) {
        try {
            long charKey = key ^ 0x6362e8e12386L;
            String marker = AbstractRemoteSession.marker();
            try {
                Object[] args = ReflectionBridge.args(charKey);
                Method method = ReflectionBridge.method(-1035119238729739370L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (marker == null) {
                    value = value == 'P' ? '\u0001' : '\0';
                }
                return (value & 1) != 0;
            } catch (IllegalArgumentException error) {
                try {
                    throw passThrough(error);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean checkMarkerL(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long charKey = key ^ 0x23932e514708L;
            String marker = AbstractRemoteSession.marker();
            try {
                Object[] args = ReflectionBridge.args(charKey);
                Method method = ReflectionBridge.method(-7697561640624507112L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (marker == null) {
                    value = value == 'L' ? '\u0001' : '\0';
                }
                return (value & 1) != 0;
            } catch (IllegalArgumentException error) {
                try {
                    throw passThrough(error);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean checkMarkerO(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long charKey = key ^ 0x42fdc044c559L;
            String marker = AbstractRemoteSession.marker();
            try {
                Object[] args = ReflectionBridge.args(charKey);
                Method method = ReflectionBridge.method(1692690550143235401L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (marker == null) {
                    value = value == 'O' ? '\u0001' : '\0';
                }
                return (value & 1) != 0;
            } catch (IllegalArgumentException error) {
                try {
                    throw passThrough(error);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int getLevel(long key) {
        return 0;
    }

    @Override
    public Date resolveDate(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long readKey = key ^ 0x655c3d9432fL;
            long parseKey = key ^ 0x3ca0dfb334d5L;
            String marker = AbstractRemoteSession.marker();
            Object token = ReflectionBridge.field(-1642501041775562878L, key).get(this);
            Object[] args = ReflectionBridge.args(readKey, new Hasher());
            Method method = ReflectionBridge.method(-1510687755881156501L, key);
            Object content;
            try {
                content = method.invoke(token, args);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] parseArgs = ReflectionBridge.args(parseKey, String.valueOf(content));
            Method parseMethod = ReflectionBridge.method(-1640863808787194910L, key);
            Date date;
            String markerCopy;
            try {
                date = (Date) parseMethod.invoke(null, parseArgs);
                markerCopy = marker;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Date result;
            try {
                result = date;
                if (markerCopy != null) {
                    return result;
                }
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
            result = result != null ? date : new Date();
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void throwArgumentError(int index) {
        try {
            long key = 113678289268601L;
            String marker = AbstractRemoteSession.marker();
            String format;
            formatChosen: {
                try {
                    switch (index) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            break;
                        default:
                            format = decode(905169420 - (char) -21567, -905169420 - -(char) -32662, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException error) {
                    throw passThrough(error);
                }
                format = decode(905169420 - (char) -21566, 905169420 - 19511, (int) key);
            }
            int argCount;
            countChosen: {
                IllegalArgumentException error;
                try {
                    argCount = index;
                    if (marker != null) {
                        break countChosen;
                    }
                    switch (argCount) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            argCount = 2;
                            break countChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException cause) {
                    try {
                        throw passThrough(cause);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw passThrough(error);
                    }
                }
                try {
                    argCount = 3;
                    break countChosen;
                } catch (IllegalArgumentException cause) {
                    error = cause;
                }
                throw passThrough(error);
            }
            Object[] args;
            firstArgSet: {
                IllegalArgumentException error;
                caseGetter: {
                    IllegalArgumentException cause;
                    caseTwoFailed: {
                        caseTwo: {
                            IllegalArgumentException failure;
                            caseOneFailed: {
                                caseOne: {
                                    IllegalArgumentException problem;
                                    defaultFailed: {
                                        try {
                                            args = new Object[argCount];
                                            if (marker != null) {
                                                break firstArgSet;
                                            }
                                            switch (index) {
                                                case 1:
                                                    break caseOne;
                                                case 2:
                                                    break caseTwo;
                                                case 3:
                                                case 4:
                                                case 5:
                                                case 6:
                                                    break caseGetter;
                                                default:
                                                    break;
                                            }
                                        } catch (IllegalArgumentException fault) {
                                            try {
                                                throw passThrough(fault);
                                            } catch (IllegalArgumentException issue) {
                                                problem = issue;
                                                break defaultFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                args[0] = decode(905169420 - (char) -21569, -905169420 - -(char) -18811,
                                                        (int) key);
                                                if (marker != null) {
                                                    break caseOne;
                                                }
                                                break firstArgSet;
                                            } catch (IllegalArgumentException fault) {
                                                problem = fault;
                                            }
                                        } catch (IllegalArgumentException fault) {
                                            failure = fault;
                                            break caseOneFailed;
                                        }
                                    }
                                    try {
                                        throw passThrough(problem);
                                    } catch (IllegalArgumentException fault) {
                                        failure = fault;
                                        break caseOneFailed;
                                    }
                                }
                                try {
                                    try {
                                        args[0] = decode(905169420 - (char) -21568, 905169420 - 21600, (int) key);
                                        if (marker != null) {
                                            break caseTwo;
                                        }
                                        break firstArgSet;
                                    } catch (IllegalArgumentException problem) {
                                        failure = problem;
                                    }
                                } catch (IllegalArgumentException problem) {
                                    cause = problem;
                                    break caseTwoFailed;
                                }
                            }
                            try {
                                throw passThrough(failure);
                            } catch (IllegalArgumentException problem) {
                                cause = problem;
                                break caseTwoFailed;
                            }
                        }
                        try {
                            try {
                                args[0] = decode(905169420 - (char) -21571, 905169420 - 19500, (int) key);
                                if (marker != null) {
                                    break caseGetter;
                                }
                                break firstArgSet;
                            } catch (IllegalArgumentException failure) {
                                cause = failure;
                            }
                        } catch (IllegalArgumentException failure) {
                            error = failure;
                            throw passThrough(error);
                        }
                    }
                    try {
                        throw passThrough(cause);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw passThrough(error);
                    }
                }
                try {
                    args[0] = decode(905169420 - (char) -21570, 905169420 - (char) -14472, (int) key);
                    break firstArgSet;
                } catch (IllegalArgumentException cause) {
                    error = cause;
                }
                throw passThrough(error);
            }
            secondArgSet: {
                IllegalArgumentException error;
                caseSix: {
                    IllegalArgumentException cause;
                    caseFiveFailed: {
                        caseFive: {
                            IllegalArgumentException failure;
                            caseFourFailed: {
                                caseFour: {
                                    IllegalArgumentException problem;
                                    caseThreeFailed: {
                                        try {
                                            switch (index) {
                                                case 3:
                                                    break;
                                                case 4:
                                                    break caseFour;
                                                case 5:
                                                    break caseFive;
                                                case 6:
                                                    break caseSix;
                                                default:
                                                    args[1] = decode(905169420 - (char) -21557, 905169420 - (char) -28281,
                                                            (int) key);
                                                    if (marker != null) {
                                                        break;
                                                    }
                                                    break secondArgSet;
                                            }
                                        } catch (IllegalArgumentException fault) {
                                            try {
                                                throw passThrough(fault);
                                            } catch (IllegalArgumentException issue) {
                                                problem = issue;
                                                break caseThreeFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                args[1] = decode(905169420 - (char) -21556, 905169420 - (char) -22063,
                                                        (int) key);
                                                if (marker != null) {
                                                    break caseFour;
                                                }
                                                break secondArgSet;
                                            } catch (IllegalArgumentException fault) {
                                                problem = fault;
                                            }
                                        } catch (IllegalArgumentException fault) {
                                            failure = fault;
                                            break caseFourFailed;
                                        }
                                    }
                                    try {
                                        throw passThrough(problem);
                                    } catch (IllegalArgumentException fault) {
                                        failure = fault;
                                        break caseFourFailed;
                                    }
                                }
                                try {
                                    try {
                                        args[1] = decode(905169420 - (char) -21559, -905169420 - -(char) -17870, (int) key);
                                        if (marker != null) {
                                            break caseFive;
                                        }
                                        break secondArgSet;
                                    } catch (IllegalArgumentException problem) {
                                        failure = problem;
                                    }
                                } catch (IllegalArgumentException problem) {
                                    cause = problem;
                                    break caseFiveFailed;
                                }
                            }
                            try {
                                throw passThrough(failure);
                            } catch (IllegalArgumentException problem) {
                                cause = problem;
                                break caseFiveFailed;
                            }
                        }
                        try {
                            try {
                                args[1] = decode(905169420 - (char) -21558, -905169420 - -(char) -19394, (int) key);
                                if (marker != null) {
                                    break caseSix;
                                }
                                break secondArgSet;
                            } catch (IllegalArgumentException failure) {
                                cause = failure;
                            }
                        } catch (IllegalArgumentException failure) {
                            error = failure;
                            throw passThrough(error);
                        }
                    }
                    try {
                        throw passThrough(cause);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw passThrough(error);
                    }
                }
                try {
                    args[1] = decode(905169420 - (char) -21561, 905169420 - 30493, (int) key);
                    break secondArgSet;
                } catch (IllegalArgumentException cause) {
                    error = cause;
                }
                throw passThrough(error);
            }
            try {
                switch (index) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        args[2] = decode(905169420 - (char) -21560, 905169420 - 24643, (int) key);
                        break;
                }
            } catch (IllegalArgumentException error) {
                try {
                    throw passThrough(error);
                } catch (IllegalArgumentException cause) {
                    throw passThrough(cause);
                }
            }
            RuntimeException exception;
            exceptionChosen: {
                String message;
                try {
                    message = String.format(format, args);
                    switch (index) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            break;
                        default:
                            exception = new IllegalArgumentException(message);
                            break exceptionChosen;
                    }
                } catch (IllegalArgumentException error) {
                    throw passThrough(error);
                }
                exception = new IllegalStateException(message);
            }
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Returns the given exception unchanged.
    private static Exception passThrough(Exception exception) {
        return exception;
    }

    // Decodes the string constant selected by the arguments and caches it.
    private static String decode(int id, int seed, int key) {
        int index = (id ^ key ^ 0xfffff130) & 0xffff;
        if (LicenseInfo.decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 118;
                    break;
                case 1:
                    shift = 70;
                    break;
                case 2:
                    shift = 21;
                    break;
                case 3:
                    shift = 219;
                    break;
                case 4:
                    shift = 45;
                    break;
                case 5:
                    shift = 83;
                    break;
                case 6:
                    shift = 220;
                    break;
                case 7:
                    shift = 153;
                    break;
                case 8:
                    shift = 246;
                    break;
                case 9:
                    shift = 150;
                    break;
                case 10:
                    shift = 33;
                    break;
                case 11:
                    shift = 125;
                    break;
                case 12:
                    shift = 62;
                    break;
                case 13:
                    shift = 97;
                    break;
                case 14:
                    shift = 216;
                    break;
                case 15:
                    shift = 176;
                    break;
                case 16:
                    shift = 170;
                    break;
                case 17:
                    shift = 199;
                    break;
                case 18:
                    shift = 115;
                    break;
                case 19:
                    shift = 25;
                    break;
                case 20:
                    shift = 166;
                    break;
                case 21:
                    shift = 98;
                    break;
                case 22:
                    shift = 255;
                    break;
                case 23:
                    shift = 236;
                    break;
                case 24:
                    shift = 225;
                    break;
                case 25:
                    shift = 39;
                    break;
                case 26:
                    shift = 29;
                    break;
                case 27:
                    shift = 144;
                    break;
                case 28:
                    shift = 238;
                    break;
                case 29:
                    shift = 71;
                    break;
                case 30:
                    shift = 22;
                    break;
                case 31:
                    shift = 122;
                    break;
                case 32:
                    shift = 109;
                    break;
                case 33:
                    shift = 254;
                    break;
                case 34:
                    shift = 111;
                    break;
                case 35:
                    shift = 214;
                    break;
                case 36:
                    shift = 88;
                    break;
                case 37:
                    shift = 155;
                    break;
                case 38:
                    shift = 87;
                    break;
                case 39:
                    shift = 77;
                    break;
                case 40:
                    shift = 228;
                    break;
                case 41:
                    shift = 55;
                    break;
                case 42:
                    shift = 117;
                    break;
                case 43:
                    shift = 16;
                    break;
                case 44:
                    shift = 6;
                    break;
                case 45:
                    shift = 245;
                    break;
                case 46:
                    shift = 123;
                    break;
                case 47:
                    shift = 248;
                    break;
                case 48:
                    shift = 2;
                    break;
                case 49:
                    shift = 163;
                    break;
                case 50:
                    shift = 100;
                    break;
                case 51:
                    shift = 156;
                    break;
                case 52:
                    shift = 96;
                    break;
                case 53:
                    shift = 226;
                    break;
                case 54:
                    shift = 208;
                    break;
                case 55:
                    shift = 121;
                    break;
                case 56:
                    shift = 148;
                    break;
                case 57:
                    shift = 19;
                    break;
                case 58:
                    shift = 130;
                    break;
                case 59:
                    shift = 86;
                    break;
                case 60:
                    shift = 119;
                    break;
                case 61:
                    shift = 68;
                    break;
                case 62:
                    shift = 138;
                    break;
                case 63:
                    shift = 32;
                    break;
                case 64:
                    shift = 165;
                    break;
                case 65:
                    shift = 126;
                    break;
                case 66:
                    shift = 36;
                    break;
                case 67:
                    shift = 103;
                    break;
                case 68:
                    shift = 49;
                    break;
                case 69:
                    shift = 40;
                    break;
                case 70:
                    shift = 20;
                    break;
                case 71:
                    shift = 204;
                    break;
                case 72:
                    shift = 67;
                    break;
                case 73:
                    shift = 78;
                    break;
                case 74:
                    shift = 4;
                    break;
                case 75:
                    shift = 120;
                    break;
                case 76:
                    shift = 202;
                    break;
                case 77:
                    shift = 194;
                    break;
                case 78:
                    shift = 1;
                    break;
                case 79:
                    shift = 42;
                    break;
                case 80:
                    shift = 151;
                    break;
                case 81:
                    shift = 95;
                    break;
                case 82:
                    shift = 92;
                    break;
                case 83:
                    shift = 142;
                    break;
                case 84:
                    shift = 159;
                    break;
                case 85:
                    shift = 160;
                    break;
                case 86:
                    shift = 212;
                    break;
                case 87:
                    shift = 207;
                    break;
                case 88:
                    shift = 240;
                    break;
                case 89:
                    shift = 5;
                    break;
                case 90:
                    shift = 133;
                    break;
                case 91:
                    shift = 201;
                    break;
                case 92:
                    shift = 249;
                    break;
                case 93:
                    shift = 237;
                    break;
                case 94:
                    shift = 206;
                    break;
                case 95:
                    shift = 124;
                    break;
                case 96:
                    shift = 251;
                    break;
                case 97:
                    shift = 252;
                    break;
                case 98:
                    shift = 178;
                    break;
                case 99:
                    shift = 52;
                    break;
                case 100:
                    shift = 128;
                    break;
                case 101:
                    shift = 108;
                    break;
                case 102:
                    shift = 180;
                    break;
                case 103:
                    shift = 164;
                    break;
                case 104:
                    shift = 182;
                    break;
                case 105:
                    shift = 28;
                    break;
                case 106:
                    shift = 64;
                    break;
                case 107:
                    shift = 192;
                    break;
                case 108:
                    shift = 172;
                    break;
                case 109:
                    shift = 85;
                    break;
                case 110:
                    shift = 12;
                    break;
                case 111:
                    shift = 129;
                    break;
                case 112:
                    shift = 38;
                    break;
                case 113:
                    shift = 234;
                    break;
                case 114:
                    shift = 141;
                    break;
                case 115:
                    shift = 227;
                    break;
                case 116:
                    shift = 131;
                    break;
                case 117:
                    shift = 189;
                    break;
                case 118:
                    shift = 149;
                    break;
                case 119:
                    shift = 243;
                    break;
                case 120:
                    shift = 213;
                    break;
                case 121:
                    shift = 197;
                    break;
                case 122:
                    shift = 193;
                    break;
                case 123:
                    shift = 91;
                    break;
                case 124:
                    shift = 244;
                    break;
                case 125:
                    shift = 168;
                    break;
                case 126:
                    shift = 127;
                    break;
                case 127:
                    shift = 48;
                    break;
                case 128:
                    shift = 232;
                    break;
                case 129:
                    shift = 137;
                    break;
                case 130:
                    shift = 112;
                    break;
                case 131:
                    shift = 101;
                    break;
                case 132:
                    shift = 147;
                    break;
                case 133:
                    shift = 0;
                    break;
                case 134:
                    shift = 17;
                    break;
                case 135:
                    shift = 107;
                    break;
                case 136:
                    shift = 44;
                    break;
                case 137:
                    shift = 9;
                    break;
                case 138:
                    shift = 43;
                    break;
                case 139:
                    shift = 41;
                    break;
                case 140:
                    shift = 242;
                    break;
                case 141:
                    shift = 93;
                    break;
                case 142:
                    shift = 18;
                    break;
                case 143:
                    shift = 139;
                    break;
                case 144:
                    shift = 102;
                    break;
                case 145:
                    shift = 10;
                    break;
                case 146:
                    shift = 217;
                    break;
                case 147:
                    shift = 203;
                    break;
                case 148:
                    shift = 230;
                    break;
                case 149:
                    shift = 143;
                    break;
                case 150:
                    shift = 81;
                    break;
                case 151:
                    shift = 188;
                    break;
                case 152:
                    shift = 161;
                    break;
                case 153:
                    shift = 56;
                    break;
                case 154:
                    shift = 183;
                    break;
                case 155:
                    shift = 196;
                    break;
                case 156:
                    shift = 3;
                    break;
                case 157:
                    shift = 241;
                    break;
                case 158:
                    shift = 14;
                    break;
                case 159:
                    shift = 205;
                    break;
                case 160:
                    shift = 253;
                    break;
                case 161:
                    shift = 24;
                    break;
                case 162:
                    shift = 105;
                    break;
                case 163:
                    shift = 195;
                    break;
                case 164:
                    shift = 79;
                    break;
                case 165:
                    shift = 222;
                    break;
                case 166:
                    shift = 174;
                    break;
                case 167:
                    shift = 177;
                    break;
                case 168:
                    shift = 229;
                    break;
                case 169:
                    shift = 106;
                    break;
                case 170:
                    shift = 181;
                    break;
                case 171:
                    shift = 250;
                    break;
                case 172:
                    shift = 47;
                    break;
                case 173:
                    shift = 218;
                    break;
                case 174:
                    shift = 34;
                    break;
                case 175:
                    shift = 198;
                    break;
                case 176:
                    shift = 69;
                    break;
                case 177:
                    shift = 200;
                    break;
                case 178:
                    shift = 11;
                    break;
                case 179:
                    shift = 187;
                    break;
                case 180:
                    shift = 167;
                    break;
                case 181:
                    shift = 135;
                    break;
                case 182:
                    shift = 169;
                    break;
                case 183:
                    shift = 61;
                    break;
                case 184:
                    shift = 60;
                    break;
                case 185:
                    shift = 74;
                    break;
                case 186:
                    shift = 15;
                    break;
                case 187:
                    shift = 223;
                    break;
                case 188:
                    shift = 210;
                    break;
                case 189:
                    shift = 54;
                    break;
                case 190:
                    shift = 75;
                    break;
                case 191:
                    shift = 57;
                    break;
                case 192:
                    shift = 65;
                    break;
                case 193:
                    shift = 72;
                    break;
                case 194:
                    shift = 82;
                    break;
                case 195:
                    shift = 73;
                    break;
                case 196:
                    shift = 173;
                    break;
                case 197:
                    shift = 63;
                    break;
                case 198:
                    shift = 110;
                    break;
                case 199:
                    shift = 37;
                    break;
                case 200:
                    shift = 190;
                    break;
                case 201:
                    shift = 191;
                    break;
                case 202:
                    shift = 247;
                    break;
                case 203:
                    shift = 59;
                    break;
                case 204:
                    shift = 162;
                    break;
                case 205:
                    shift = 231;
                    break;
                case 206:
                    shift = 132;
                    break;
                case 207:
                    shift = 224;
                    break;
                case 208:
                    shift = 26;
                    break;
                case 209:
                    shift = 66;
                    break;
                case 210:
                    shift = 89;
                    break;
                case 211:
                    shift = 46;
                    break;
                case 212:
                    shift = 221;
                    break;
                case 213:
                    shift = 233;
                    break;
                case 214:
                    shift = 90;
                    break;
                case 215:
                    shift = 31;
                    break;
                case 216:
                    shift = 99;
                    break;
                case 217:
                    shift = 23;
                    break;
                case 218:
                    shift = 8;
                    break;
                case 219:
                    shift = 184;
                    break;
                case 220:
                    shift = 152;
                    break;
                case 221:
                    shift = 235;
                    break;
                case 222:
                    shift = 104;
                    break;
                case 223:
                    shift = 134;
                    break;
                case 224:
                    shift = 140;
                    break;
                case 225:
                    shift = 27;
                    break;
                case 226:
                    shift = 30;
                    break;
                case 227:
                    shift = 145;
                    break;
                case 228:
                    shift = 76;
                    break;
                case 229:
                    shift = 185;
                    break;
                case 230:
                    shift = 175;
                    break;
                case 231:
                    shift = 211;
                    break;
                case 232:
                    shift = 113;
                    break;
                case 233:
                    shift = 116;
                    break;
                case 234:
                    shift = 239;
                    break;
                case 235:
                    shift = 154;
                    break;
                case 236:
                    shift = 94;
                    break;
                case 237:
                    shift = 53;
                    break;
                case 238:
                    shift = 58;
                    break;
                case 239:
                    shift = 35;
                    break;
                case 240:
                    shift = 158;
                    break;
                case 241:
                    shift = 84;
                    break;
                case 242:
                    shift = 186;
                    break;
                case 243:
                    shift = 179;
                    break;
                case 244:
                    shift = 13;
                    break;
                case 245:
                    shift = 80;
                    break;
                case 246:
                    shift = 136;
                    break;
                case 247:
                    shift = 157;
                    break;
                case 248:
                    shift = 50;
                    break;
                case 249:
                    shift = 114;
                    break;
                case 250:
                    shift = 7;
                    break;
                case 251:
                    shift = 171;
                    break;
                case 252:
                    shift = 215;
                    break;
                case 253:
                    shift = 51;
                    break;
                case 254:
                    shift = 146;
                    break;
                default:
                    shift = 209;
                    break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            LicenseInfo.decodedStrings[index] = new String(chars).intern();
        }
        return LicenseInfo.decodedStrings[index];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
