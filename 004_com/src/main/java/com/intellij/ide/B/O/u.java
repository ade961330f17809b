package com.intellij.ide.B.O;

import com.intellij.ide.B.N;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.d;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class u {
    private static final AtomicInteger Z;
    private final long B;
    private final int V;
    private volatile a A;
    private volatile F O;
    private static String F;
    private static final String[] a;
    private static final String[] b;

    // Unpacks the encoded string table used by a(int, int, int).
    static {
        String[] decoded = new String[15];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        F(null);
        char chunkLength = '*';
        int position = -1;
        chunks: while (true) {
            int seed = 77;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedCopy = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedValue = seedCopy;
                        limit = limitCopy;
                        if (limitCopy <= charIndex) {
                            String value = new String(buffer).intern();
                            int limitValue = limit;
                            switch (currentMode) {
                                case 0:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    a = decoded;
                                    b = new String[15];
                                    Z = new AtomicInteger(0);
                                    break chunks;
                                default:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u000f';
                                    position = -1;
                                    break;
                            }
                            seed = 119;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int xorSeed = seedCopy;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] targetChars = target;
                        int slot = targetIndex;
                        int seedBits = xorSeed;
                        char original = target[targetIndex];
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 104;
                                break;
                            case 1:
                                mask = 75;
                                break;
                            case 2:
                                mask = 4;
                                break;
                            case 3:
                                mask = 96;
                                break;
                            case 4:
                                mask = 114;
                                break;
                            case 5:
                                mask = 35;
                                break;
                            default:
                                mask = 113;
                                break;
                        }
                        targetChars[slot] = (char) (original ^ (seedBits ^ mask));
                        charIndex++;
                        if (seedCopy != 0) {
                            pending = 1;
                            break;
                        }
                        xorSeed = seedCopy;
                        target = buffer;
                        targetIndex = seedCopy;
                    }
                }
            }
        }
    }

    u() {
        try {
            long key = 118147161727786L;
            Object[] timeArgs = d.d();
            Method timeMethod = d.d(2496768481248520443L, key);
            long longValue;
            try {
                longValue = (Long) timeMethod.invoke(null, timeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            B = longValue;
            Object configuration = d.c(2432462688781878724L, key).get(null);
            Object[] versionArgs = d.d();
            Method versionMethod = d.d(2432254651179971988L, key);
            int intValue;
            try {
                intValue = (Integer) versionMethod.invoke(configuration, versionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            V = intValue;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void F(VarargEventId eventId, long key, List pairs) {
        try {
            Object[] args = d.a(key ^ 0xc2957a227d2L, (Runnable) () -> eventId.log(pairs));
            Method method = d.d(-1678701134574705078L, key);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private i F(long key) {
        try {
            long pairKey = key ^ 0x6fd3801c5a93L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            try {
                i data = new i();
                Object[] firstPairArgs = d.a(d.c(4870620226033323595L, key).get(null),
                        Integer.valueOf(d.c(4868528156553909940L, key).getInt(this)), pairKeyHigh, (short) pairKeyLow);
                Method addFirstPair = d.d(4869802180931449365L, key);
                Object withFirstPair;
                try {
                    withFirstPair = addFirstPair.invoke(data, firstPairArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                EventField field = (EventField) d.c(4868445994284058614L, key).get(null);
                Object[] timeArgs = d.d();
                Method timeMethod = d.d(4679251822133562029L, key);
                long longValue;
                try {
                    longValue = (Long) timeMethod.invoke(null, timeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondPairArgs = d.a(field, Long.valueOf(longValue - d.c(4868576888904683101L, key).getLong(this)), pairKeyHigh,
                        (short) pairKeyLow);
                Method addSecondPair = d.d(4869802180931449365L, key);
                i result;
                try {
                    result = (i) addSecondPair.invoke(withFirstPair, secondPairArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && result == null) {
                    Object[] reportArgs = d.a(0);
                    Method reportMethod = d.d(4868633586742557466L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void reportSession(long key) {
        try {
            Object[] args = d.a(key ^ 0x15c3b47a720cL);
            Method method = d.d(-520424961231107490L, key);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(boolean firstFlag, long key, boolean secondFlag, boolean thirdFlag) {
        try {
            long dataKey = key ^ 0x428b58bf5657L;
            long pairKey = key ^ 0x2d58d8a30cc4L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x5fcd8253de5bL;
            long logKey = key ^ 0x6374de6ffd9dL;
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(1567846797301529775L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstFlagArgs = d.a(d.c(1569071711941216341L, key).get(null), Boolean.valueOf(firstFlag), pairKeyHigh, (short) pairKeyLow);
            Method addFirstFlag = d.d(1567887926462260290L, key);
            Object withFirstFlag;
            try {
                withFirstFlag = addFirstFlag.invoke(data, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondFlagArgs = d.a(d.c(1568944530306503123L, key).get(null), Boolean.valueOf(secondFlag), pairKeyHigh, (short) pairKeyLow);
            Method addSecondFlag = d.d(1567887926462260290L, key);
            Object withSecondFlag;
            try {
                withSecondFlag = addSecondFlag.invoke(withFirstFlag, secondFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdFlagArgs = d.a(d.c(1569167854597499088L, key).get(null), Boolean.valueOf(thirdFlag), pairKeyHigh, (short) pairKeyLow);
            Method addThirdFlag = d.d(1567887926462260290L, key);
            Object withThirdFlag;
            try {
                withThirdFlag = addThirdFlag.invoke(withSecondFlag, thirdFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(1568058533524637853L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withThirdFlag, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(d.c(1569104662769232527L, key).get(null), logKey, list);
            Method logMethod = d.d(1567997818758584748L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(long key, boolean firstFlag, boolean secondFlag) {
        try {
            long dataKey = key ^ 0x1b2156ccc94bL;
            long pairKey = key ^ 0x74f2d6d093d8L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x6678c204147L;
            long logKey = key ^ 0x3aded01c6281L;
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-8440231750372187213L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstFlagArgs = d.a(d.c(-8446706897156604093L, key).get(null), Boolean.valueOf(firstFlag), pairKeyHigh, (short) pairKeyLow);
            Method addFirstFlag = d.d(-8440281812024181922L, key);
            Object withFirstFlag;
            try {
                withFirstFlag = addFirstFlag.invoke(data, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondFlagArgs = d.a(d.c(-8446590056194247149L, key).get(null), Boolean.valueOf(secondFlag), pairKeyHigh, (short) pairKeyLow);
            Method addSecondFlag = d.d(-8440281812024181922L, key);
            Object withSecondFlag;
            try {
                withSecondFlag = addSecondFlag.invoke(withFirstFlag, secondFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-8440162108775983231L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withSecondFlag, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(d.c(-8446569471051177465L, key).get(null), logKey, list);
            Method logMethod = d.d(-8440031439730063696L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void Z(long key) {
        try {
            long dataKey = key ^ 0x5d19dc26c142L;
            long buildKey = key ^ 0x405f06ca494eL;
            long logKey = key ^ 0x7ce65af66a88L;
            Object eventId = d.c(-9022379072874798002L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-9018735569311781958L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-9018524777998442616L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(-9018535048241426759L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void u(long key) {
        try {
            long dataKey = key ^ 0x4bab0721e530L;
            long buildKey = key ^ 0x56edddcd6d3cL;
            long logKey = key ^ 0x6a5481f14efaL;
            Object eventId = d.c(-6433120656859864378L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-6438716475691069496L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-6438505011610698758L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(-6438550335296378165L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void O(long key) {
        try {
            long dataKey = key ^ 0x27386d593c6aL;
            long buildKey = key ^ 0x3a7eb7b5b466L;
            long logKey = key ^ 0x6c7eb8997a0L;
            Object eventId = d.c(9215184804087316279L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(9223224606775727762L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(9223294377674662560L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(9223301695328957329L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void d(long key) {
        try {
            long dataKey = key ^ 0x63ffe44ee7adL;
            long buildKey = key ^ 0x7eb93ea26fa1L;
            long logKey = key ^ 0x4200629e4c67L;
            Object eventId = d.c(-6619088286193677054L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-6613468783747691179L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-6613257218799158937L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(-6613390084584445866L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void B(boolean firstFlag, boolean secondFlag, long key) {
        try {
            Object[] args = d.a(firstFlag, key ^ 0xe06a4bd9840L, secondFlag, null);
            Method method = d.d(5145053150855245798L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(boolean firstFlag, long key, @Nullable boolean secondFlag, @Nullable Set set) {
        try {
            long dataKey = key ^ 0x704d3e239cacL;
            long pairKey = key ^ 0x1f9ebe3fc63fL;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x6d0be4cf14a0L;
            long logKey = key ^ 0x51b2b8f33766L;
            String[] guard = C.F();
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-2361805279580326316L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstFlagArgs = d.a(d.c(-2362146664676165421L, key).get(null), Boolean.valueOf(firstFlag), pairKeyHigh, (short) pairKeyLow);
            Method addFirstFlag = d.d(-2361730062137102663L, key);
            Object withFirstFlag;
            try {
                withFirstFlag = addFirstFlag.invoke(data, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondFlagArgs = d.a(d.c(-2362267850772635356L, key).get(null), Boolean.valueOf(secondFlag), pairKeyHigh, (short) pairKeyLow);
            Method addSecondFlag = d.d(-2361730062137102663L, key);
            i record;
            String[] guardCopy;
            try {
                record = (i) addSecondFlag.invoke(withFirstFlag, secondFlagArgs);
                guardCopy = guard;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object eventId;
            chooseId: {
                addSetPairs: {
                    IllegalStateException failure;
                    try {
                        if (guardCopy == null) {
                            return;
                        }
                        eventId = set;
                        if (key <= 0L) {
                            break chooseId;
                        }
                        if (eventId == null) {
                            break addSetPairs;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException rethrown) {
                            failure = rethrown;
                            throw a(failure);
                        }
                    }
                    try {
                        Object firstSetField = d.c(-2362017774635697066L, key).get(null);
                        Object[] firstItemArgs = d.a(d.c(-2361459418089280061L, key).get(null));
                        Method firstContains = d.d(-2588592475699620044L, key);
                        boolean firstContained;
                        try {
                            firstContained = (Boolean) firstContains.invoke(set, firstItemArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] firstSetPairArgs = d.a(firstSetField, Boolean.valueOf(firstContained), pairKeyHigh, (short) pairKeyLow);
                        Method addFirstSetPair = d.d(-2361730062137102663L, key);
                        try {
                            addFirstSetPair.invoke(record, firstSetPairArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object secondSetField = d.c(-2362093319584869052L, key).get(null);
                        Object[] secondItemArgs = d.a(d.c(-2361512439936813937L, key).get(null));
                        Method secondContains = d.d(-2588592475699620044L, key);
                        boolean secondContained;
                        try {
                            secondContained = (Boolean) secondContains.invoke(set, secondItemArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] secondSetPairArgs = d.a(secondSetField, Boolean.valueOf(secondContained), pairKeyHigh, (short) pairKeyLow);
                        Method addSecondSetPair = d.d(-2361730062137102663L, key);
                        try {
                            addSecondSetPair.invoke(record, secondSetPairArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object thirdSetField = d.c(-2361870046399011193L, key).get(null);
                        Object[] thirdItemArgs = d.a(d.c(-2361341001910021889L, key).get(null));
                        Method thirdContains = d.d(-2588592475699620044L, key);
                        boolean thirdContained;
                        try {
                            thirdContained = (Boolean) thirdContains.invoke(set, thirdItemArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] thirdSetPairArgs = d.a(thirdSetField, Boolean.valueOf(thirdContained), pairKeyHigh, (short) pairKeyLow);
                        Method addThirdSetPair = d.d(-2361730062137102663L, key);
                        try {
                            addThirdSetPair.invoke(record, thirdSetPairArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object fourthSetField = d.c(-2361969280455506997L, key).get(null);
                        Object[] fourthItemArgs = d.a(d.c(-2361412437153155497L, key).get(null));
                        Method fourthContains = d.d(-2588592475699620044L, key);
                        boolean fourthContained;
                        try {
                            fourthContained = (Boolean) fourthContains.invoke(set, fourthItemArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] fourthSetPairArgs = d.a(fourthSetField, Boolean.valueOf(fourthContained), pairKeyHigh, (short) pairKeyLow);
                        Method addFourthSetPair = d.d(-2361730062137102663L, key);
                        try {
                            addFourthSetPair.invoke(record, fourthSetPairArgs);
                            break addSetPairs;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        failure = caught;
                    }
                    throw a(failure);
                }
                eventId = d.c(-2361192769738761484L, key).get(null);
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-2361594657850441114L, key);
            Object built;
            try {
                built = buildMethod.invoke(record, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(-2361690009315208361L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void A(boolean flag, long key) {
        try {
            long dataKey = key ^ 0x19fd3a8a44dbL;
            long pairKey = key ^ 0x762eba961e48L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x4bbe066ccd7L;
            long logKey = key ^ 0x3802bc5aef11L;
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(526436463258185251L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] flagArgs = d.a(d.c(525281916692978393L, key).get(null), Boolean.valueOf(flag), pairKeyHigh, (short) pairKeyLow);
            Method addFlag = d.d(526387573193258702L, key);
            Object withFlag;
            try {
                withFlag = addFlag.invoke(data, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(526507309593303569L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withFlag, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(d.c(524964319822319410L, key).get(null), logKey, list);
            Method logMethod = d.d(526638319946451744L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(@NotNull r source, @Nullable long key, @Nullable A attachment) {
        try {
            long dataKey = key ^ 0x1832376012fL;
            long pairKey = key ^ 0x6e50a36a5bbcL;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x1cc5f99a8923L;
            long logKey = key ^ 0x207ca5a6aae5L;
            try {
                if (source == null) {
                    Object[] reportArgs = d.a(1);
                    Method reportMethod = d.d(4809806952402352693L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object eventId = d.c(4801428468833978550L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(4808260360323558359L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = d.a(d.c(4809092303172205009L, key).get(null), source, pairKeyHigh, (short) pairKeyLow);
            Method addSource = d.d(4808158624744567610L, key);
            Object withSource;
            try {
                withSource = addSource.invoke(data, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] attachmentArgs = d.a(d.c(4808982236798172186L, key).get(null), attachment, pairKeyHigh, (short) pairKeyLow);
            Method addAttachment = d.d(4808158624744567610L, key);
            Object withAttachment;
            try {
                withAttachment = addAttachment.invoke(withSource, attachmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(4808331361792876517L, key);
            Object built;
            try {
                built = buildMethod.invoke(withAttachment, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(4808409252005154516L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(@NotNull long key, @NotNull r source) {
        try {
            long dataKey = key ^ 0x6200c1a66c2bL;
            long pairKey = key ^ 0xdd341ba36b8L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x7f461b4ae427L;
            long logKey = key ^ 0x43ff4776c7e1L;
            try {
                if (source == null) {
                    Object[] reportArgs = d.a(2);
                    Method reportMethod = d.d(3439552143553795889L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object eventId = d.c(3433498324887191206L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(3440254035557156563L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = d.a(d.c(3438833098340734165L, key).get(null), source, pairKeyHigh, (short) pairKeyLow);
            Method addSource = d.d(3440294129394851390L, key);
            Object withSource;
            try {
                withSource = addSource.invoke(data, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(3440464681395335905L, key);
            Object built;
            try {
                built = buildMethod.invoke(withSource, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(3440333670897443792L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void B(@NotNull long key, @NotNull @Nullable r source, @Nullable A attachment) {
        try {
            long dataKey = key ^ 0x26ef6ab9055aL;
            long pairKey = key ^ 0x493ceaa55fc9L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x3ba9b0558d56L;
            long logKey = key ^ 0x710ec69ae90L;
            try {
                if (source == null) {
                    Object[] reportArgs = d.a(3);
                    Method reportMethod = d.d(5101165079595482688L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object eventId = d.c(5104712700297112092L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(5102429113828929442L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = d.a(d.c(5100454757528239524L, key).get(null), source, pairKeyHigh, (short) pairKeyLow);
            Method addSource = d.d(5102338302735710031L, key);
            Object withSource;
            try {
                withSource = addSource.invoke(data, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] attachmentArgs = d.a(d.c(5100828718902524015L, key).get(null), attachment, pairKeyHigh, (short) pairKeyLow);
            Method addAttachment = d.d(5102338302735710031L, key);
            Object withAttachment;
            try {
                withAttachment = addAttachment.invoke(withSource, attachmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(5102499803930549136L, key);
            Object built;
            try {
                built = buildMethod.invoke(withAttachment, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(5102510007597337249L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(@Nullable FusInputEvent event, @Nullable A attachment, @NotNull r source, long key) {
        try {
            long dataKey = key ^ 0x4b16a6e136deL;
            long pairKey = key ^ 0x24c526fd6c4dL;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x56507c0dbed2L;
            long logKey = key ^ 0x6ae920319d14L;
            try {
                if (source == null) {
                    Object[] reportArgs = d.a(4);
                    Method reportMethod = d.d(8452860010965388740L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object eventId = d.c(8453391302485075159L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(8451873070288362534L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] eventArgs = d.a(d.c(8454281466300068233L, key).get(null), event, pairKeyHigh, (short) pairKeyLow);
            Method addEvent = d.d(8451928698117309643L, key);
            Object withEvent;
            try {
                withEvent = addEvent.invoke(data, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] attachmentArgs = d.a(d.c(8452593804402461675L, key).get(null), attachment, pairKeyHigh, (short) pairKeyLow);
            Method addAttachment = d.d(8451928698117309643L, key);
            Object withAttachment;
            try {
                withAttachment = addAttachment.invoke(withEvent, attachmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = d.a(d.c(8452158560153095712L, key).get(null), source, pairKeyHigh, (short) pairKeyLow);
            Method addSource = d.d(8451928698117309643L, key);
            Object withSource;
            try {
                withSource = addSource.invoke(withAttachment, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(8452083804241127444L, key);
            Object built;
            try {
                built = buildMethod.invoke(withSource, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(8452038416139237669L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void C(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long callKey = key ^ 0x6b007e7a743L;
            String[] guard = C.F();
            a pending;
            resolve: {
                IllegalStateException failure;
                try {
                    pending = (a) d.c(1548876375619932464L, key).get(this);
                    if (guard == null) {
                        break resolve;
                    }
                    if (pending == null) {
                        return;
                    }
                } catch (IllegalStateException caught) {
                    try {
                        throw a(caught);
                    } catch (IllegalStateException rethrown) {
                        failure = rethrown;
                        throw a(failure);
                    }
                }
                try {
                    pending = (a) d.c(1548876375619932464L, key).get(this);
                    break resolve;
                } catch (IllegalStateException caught) {
                    failure = caught;
                }
                throw a(failure);
            }
            Object[] args = d.a(callKey);
            Method method = d.d(1547765953084703507L, key);
            a target = pending;
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(@NotNull r source, @Nullable A attachment, @Nullable String text, @Nullable long key, @Nullable FusInputEvent event) {
        try {
            long pendingKey = key ^ 0x5eaaf5a42584L;
            long dataKey = key ^ 0x1603a2d6c853L;
            long pairKey = key ^ 0x79d022ca92c0L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0xb45783a405fL;
            long logKey = key ^ 0x37fc24066399L;
            C.F();
            try {
                if (source == null) {
                    Object[] reportArgs = d.a(5);
                    Method reportMethod = d.d(-8375628299232758967L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            a pending = new a(this, source, attachment, text, event, pendingKey);
            d.c(-8368387503455629421L, key).set(this, pending);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-8374926390049529173L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] attachmentArgs = d.a(d.c(-8376422228557531802L, key).get(null), attachment, pairKeyHigh, (short) pairKeyLow);
            Method addAttachment = d.d(-8374983041390364090L, key);
            Object withAttachment;
            try {
                withAttachment = addAttachment.invoke(data, attachmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] textArgs = d.a(d.c(-8368438167095802163L, key).get(null), text, pairKeyHigh, (short) pairKeyLow);
            Method addText = d.d(-8374983041390364090L, key);
            Object withText;
            try {
                withText = addText.invoke(withAttachment, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] eventArgs = d.a(d.c(-8367977114228748540L, key).get(null), event, pairKeyHigh, (short) pairKeyLow);
            Method addEvent = d.d(-8374983041390364090L, key);
            Object withEvent;
            try {
                withEvent = addEvent.invoke(withText, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = d.a(d.c(-8376338546138271571L, key).get(null), source, pairKeyHigh, (short) pairKeyLow);
            Method addSource = d.d(-8374983041390364090L, key);
            Object withSource;
            try {
                withSource = addSource.invoke(withEvent, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-8374856488070932839L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withSource, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] logArgs = d.a(d.c(-8368314663050555644L, key).get(null), logKey, list);
                Method logMethod = d.d(-8374741210172438616L, key);
                try {
                    logMethod.invoke(null, logArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                String[] marker = N.F();
                if (key >= 0L) {
                    if (marker == null) {
                        return;
                    }
                    marker = new String[5];
                }
                C.F(marker);
                return;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void Z(boolean flag, long key) {
        try {
            long callKey = key ^ 0x51a90f83ad12L;
            String[] guard = C.F();
            u target;
            clear: {
                finish: {
                    IllegalStateException failure;
                    try {
                        target = this;
                        if (guard == null) {
                            break clear;
                        }
                        if ((a) d.c(8445831713407857019L, key).get(target) == null) {
                            break finish;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException rethrown) {
                            failure = rethrown;
                            throw a(failure);
                        }
                    }
                    try {
                        Object pending = d.c(8445831713407857019L, key).get(this);
                        Object[] args = d.a(flag, callKey);
                        Method method = d.d(8444316398748733190L, key);
                        try {
                            method.invoke(pending, args);
                            break finish;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        failure = caught;
                    }
                    throw a(failure);
                }
                target = this;
            }
            d.c(8445831713407857019L, key).set(target, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void n(long key) {
        try {
            long callKey = key ^ 0x2de76d75c1c6L;
            long callKeyHigh = callKey >>> 16;
            int callKeyLow = (int) (callKey << 48 >>> 48);
            String[] guard = C.F();
            F tracker;
            resolve: {
                IllegalStateException failure;
                try {
                    tracker = (F) d.c(-7727804401866973404L, key).get(this);
                    if (guard == null) {
                        break resolve;
                    }
                    if (tracker == null) {
                        return;
                    }
                } catch (IllegalStateException caught) {
                    try {
                        throw a(caught);
                    } catch (IllegalStateException rethrown) {
                        failure = rethrown;
                        throw a(failure);
                    }
                }
                try {
                    tracker = (F) d.c(-7727804401866973404L, key).get(this);
                    break resolve;
                } catch (IllegalStateException caught) {
                    failure = caught;
                }
                throw a(failure);
            }
            Object[] args = d.a(callKeyHigh, (short) callKeyLow);
            Method method = d.d(-7727730247743097415L, key);
            F target = tracker;
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void B(boolean flag, long key) {
        try {
            long callKey = key ^ 0x7f99c5d8343eL;
            String[] guard = C.F();
            F tracker;
            resolve: {
                IllegalStateException failure;
                try {
                    tracker = (F) d.c(-1779371952450523989L, key).get(this);
                    if (guard == null) {
                        break resolve;
                    }
                    if (tracker == null) {
                        return;
                    }
                } catch (IllegalStateException caught) {
                    try {
                        throw a(caught);
                    } catch (IllegalStateException rethrown) {
                        failure = rethrown;
                        throw a(failure);
                    }
                }
                try {
                    tracker = (F) d.c(-1779371952450523989L, key).get(this);
                    break resolve;
                } catch (IllegalStateException caught) {
                    failure = caught;
                }
                throw a(failure);
            }
            Object[] args = d.a(flag, callKey);
            Method method = d.d(-1779206785834939645L, key);
            F target = tracker;
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void V(long key) {
        try {
            long callKey = key ^ 0x6986e31a114fL;
            long callKeyHigh = callKey >>> 16;
            int callKeyLow = (int) (callKey << 48 >>> 48);
            String[] guard = C.F();
            F tracker;
            resolve: {
                IllegalStateException failure;
                try {
                    tracker = (F) d.c(7065638362770844139L, key).get(this);
                    if (guard == null) {
                        break resolve;
                    }
                    if (tracker == null) {
                        return;
                    }
                } catch (IllegalStateException caught) {
                    try {
                        throw a(caught);
                    } catch (IllegalStateException rethrown) {
                        failure = rethrown;
                        throw a(failure);
                    }
                }
                try {
                    tracker = (F) d.c(7065638362770844139L, key).get(this);
                    break resolve;
                } catch (IllegalStateException caught) {
                    failure = caught;
                }
                throw a(failure);
            }
            Object[] args = d.a(callKeyHigh, (short) callKeyLow);
            Method method = d.d(7062021981180199902L, key);
            F target = tracker;
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void i(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long trackerKey = key ^ 0x67d19b6206afL;
            F tracker = new F(trackerKey >>> 16, (short) (int) (trackerKey << 48 >>> 48), this);
            d.c(1017359647052023291L, key).set(this, tracker);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(boolean flag, long key) {
        try {
            long callKey = key ^ 0xedb52cfd8fbL;
            String[] guard = C.F();
            u target;
            clear: {
                finish: {
                    IllegalStateException failure;
                    try {
                        target = this;
                        if (guard == null) {
                            break clear;
                        }
                        if ((F) d.c(2015163716983083026L, key).get(target) == null) {
                            break finish;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException rethrown) {
                            failure = rethrown;
                            throw a(failure);
                        }
                    }
                    try {
                        Object tracker = d.c(2015163716983083026L, key).get(this);
                        Object[] args = d.a(callKey, flag);
                        Method method = d.d(2015438557267700817L, key);
                        try {
                            method.invoke(tracker, args);
                            break finish;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        failure = caught;
                    }
                    throw a(failure);
                }
                target = this;
            }
            d.c(2015163716983083026L, key).set(target, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(long keyHigh, @NotNull boolean flag, @NotNull r source, @NotNull @Nullable B filter, @Nullable O change, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long dataKey = key ^ 0x23ef1e1d5890L;
            long pairKey = key ^ 0x4c3c9e010203L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x3ea9c4f1d09cL;
            long logKey = key ^ 0x21098cdf35aL;
            try {
                if (source == null) {
                    Object[] reportArgs = d.a(6);
                    Method reportMethod = d.d(1945836087344505738L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object eventId;
            chooseId: {
                try {
                    eventId = filter;
                    if (keyLow <= 0) {
                        break chooseId;
                    }
                    if (eventId == null) {
                        Object[] reportArgs = d.a(7);
                        Method reportMethod = d.d(1945836087344505738L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalStateException e) {
                    throw a(e);
                }
                eventId = d.c(1946429241426937317L, key).get(null);
            }
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(1947100122131608168L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] flagArgs = d.a(d.c(1945861858199914130L, key).get(null), Boolean.valueOf(flag), pairKeyHigh, (short) pairKeyLow);
            Method addFlag = d.d(1946998317129542277L, key);
            Object withFlag;
            try {
                withFlag = addFlag.invoke(data, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = d.a(d.c(1946242871255343214L, key).get(null), source, pairKeyHigh, (short) pairKeyLow);
            Method addSource = d.d(1946998317129542277L, key);
            Object withSource;
            try {
                withSource = addSource.invoke(withFlag, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = d.a(d.c(1946318992220129769L, key).get(null), filter, pairKeyHigh, (short) pairKeyLow);
            Method addFilter = d.d(1946998317129542277L, key);
            Object withFilter;
            try {
                withFilter = addFilter.invoke(withSource, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] changeArgs = d.a(d.c(1946379169358903984L, key).get(null), change, pairKeyHigh, (short) pairKeyLow);
            Method addChange = d.d(1946998317129542277L, key);
            Object withChange;
            try {
                withChange = addChange.invoke(withFilter, changeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(1947170813830727258L, key);
            Object built;
            try {
                built = buildMethod.invoke(withChange, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(1947178816456841067L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(boolean flag, @NotNull long key, @NotNull r source) {
        try {
            long dataKey = key ^ 0x59cdb4503ec3L;
            long pairKey = key ^ 0x361e344c6450L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x448b6ebcb6cfL;
            long logKey = key ^ 0x783232809509L;
            try {
                if (source == null) {
                    Object[] reportArgs = d.a(8);
                    Method reportMethod = d.d(9030708728948803033L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object eventId = d.c(9029748020607096387L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(9031413920040703035L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] flagArgs = d.a(d.c(9030400248470675649L, key).get(null), Boolean.valueOf(flag), pairKeyHigh, (short) pairKeyLow);
            Method addFlag = d.d(9031505634117766358L, key);
            Object withFlag;
            try {
                withFlag = addFlag.invoke(data, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = d.a(d.c(9030011607413081661L, key).get(null), source, pairKeyHigh, (short) pairKeyLow);
            Method addSource = d.d(9031505634117766358L, key);
            Object withSource;
            try {
                withSource = addSource.invoke(withFlag, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(9031625641219252233L, key);
            Object built;
            try {
                built = buildMethod.invoke(withSource, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(9031616056029753656L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(long key, boolean flag, B filter) {
        try {
            long dataKey = key ^ 0x316a37d96f7cL;
            long pairKey = key ^ 0x5eb9b7c535efL;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x2c2ced35e770L;
            long logKey = key ^ 0x1095b109c4b6L;
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(3236240658742248836L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] flagArgs = d.a(d.c(3237249796577751422L, key).get(null), Boolean.valueOf(flag), pairKeyHigh, (short) pairKeyLow);
            Method addFlag = d.d(3236172930850102633L, key);
            Object withFlag;
            try {
                withFlag = addFlag.invoke(data, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = d.a(d.c(3237705822530485765L, key).get(null), filter, pairKeyHigh, (short) pairKeyLow);
            Method addFilter = d.d(3236172930850102633L, key);
            i record;
            try {
                record = (i) addFilter.invoke(withFlag, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            i target = record;
            Object eventId = d.c(3237977342168113105L, key).get(null);
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(3236310276716868022L, key);
            Object built;
            try {
                built = buildMethod.invoke(target, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(3236353463723450503L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(long keyHigh, boolean flag, @Nullable B filter, short keyLow, @Nullable A attachment) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long dataKey = key ^ 0x5b202f3c2aedL;
            long pairKey = key ^ 0x34f3af20707eL;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x4666f5d0a2e1L;
            long logKey = key ^ 0x7adfa9ec8127L;
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(7599830905995608085L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] flagArgs = d.a(d.c(7601073158008714479L, key).get(null), Boolean.valueOf(flag), pairKeyHigh, (short) pairKeyLow);
            Method addFlag = d.d(7599921576765249784L, key);
            Object withFlag;
            try {
                withFlag = addFlag.invoke(data, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = d.a(d.c(7602021197697645460L, key).get(null), filter, pairKeyHigh, (short) pairKeyLow);
            Method addFilter = d.d(7599921576765249784L, key);
            Object withFilter;
            try {
                withFilter = addFilter.invoke(withFlag, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] attachmentArgs = d.a(d.c(7601712776231163864L, key).get(null), attachment, pairKeyHigh, (short) pairKeyLow);
            Method addAttachment = d.d(7599921576765249784L, key);
            i record;
            try {
                record = (i) addAttachment.invoke(withFilter, attachmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            i target = record;
            Object eventId = d.c(7593437797836342188L, key).get(null);
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(7600041279153697831L, key);
            Object built;
            try {
                built = buildMethod.invoke(target, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(7600031208561583382L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void B(long key) {
        try {
            long dataKey = key ^ 0x87aedacc116L;
            long buildKey = key ^ 0x153c3740491aL;
            long logKey = key ^ 0x29856b7c6adcL;
            Object eventId = d.c(-9034380145518137454L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-9042288333275288594L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-9042218579544367140L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(-9042120547892015379L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(@Nullable long keyHigh, short keyLow, @Nullable A attachment) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long dataKey = key ^ 0x3ebcf53dfd4cL;
            long pairKey = key ^ 0x516f7521a7dfL;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x23fa2fd17540L;
            long logKey = key ^ 0x1f4373ed5686L;
            Object eventId = d.c(-4700871350634789380L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-4694615113764268108L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] attachmentArgs = d.a(d.c(-4692802616175935367L, key).get(null), attachment, pairKeyHigh, (short) pairKeyLow);
            Method addAttachment = d.d(-4694653015323668647L, key);
            Object withAttachment;
            try {
                withAttachment = addAttachment.invoke(data, attachmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-4694544278255099002L, key);
            Object built;
            try {
                built = buildMethod.invoke(withAttachment, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(-4694481980728544585L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void l(long key) {
        try {
            long dataKey = key ^ 0x4d10c287ef82L;
            long buildKey = key ^ 0x5056186b678eL;
            long logKey = key ^ 0x6cef44574448L;
            Object eventId = d.c(-6049488892911610269L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-6046342253237205638L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-6046131469888704184L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(-6046176855989821319L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void a(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long dataKey = key ^ 0x50f56b61db57L;
            long buildKey = key ^ 0x4db3b18d535bL;
            long logKey = key ^ 0x710aedb1709dL;
            Object eventId = d.c(-7431303553287772093L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(-7439368083380457041L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(-7439156501188508259L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(-7439181550606887764L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void r(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long dataKey = key ^ 0x7a7b500c682fL;
            long buildKey = key ^ 0x673d8ae0e023L;
            long logKey = key ^ 0x5b84d6dcc3e5L;
            Object eventId = d.c(3145026484653970467L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(3150871206154404567L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(3151081705414244069L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(3151003810772707284L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void A(long key) {
        try {
            long dataKey = key ^ 0x310874151ed0L;
            long buildKey = key ^ 0x2c4eaef996dcL;
            long logKey = key ^ 0x10f7f2c5b51aL;
            Object eventId = d.c(6726819539257467077L, key).get(null);
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(6720901000406660136L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(6720970908207136794L, key);
            Object built;
            try {
                built = buildMethod.invoke(data, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(eventId, logKey, built);
            Method logMethod = d.d(6721013547664085291L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void F(Z kind, long key) {
        try {
            long dataKey = key ^ 0x47c47a6571a7L;
            long pairKey = key ^ 0x2817fa792b34L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x5a82a089f9abL;
            long logKey = key ^ 0x663bfcb5da6dL;
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(3616981032302943071L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] kindArgs = d.a(d.c(3614397520642705694L, key).get(null), kind, pairKeyHigh, (short) pairKeyLow);
            Method addKind = d.d(3617028819802784690L, key);
            Object withKind;
            try {
                withKind = addKind.invoke(data, kindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(3617192742806597485L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withKind, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(d.c(3614302035979731538L, key).get(null), logKey, list);
            Method logMethod = d.d(3617130447431761500L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void B(@Nullable long keyHigh, short keyLow, @Nullable A attachment) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long dataKey = key ^ 0x190f9e687710L;
            long pairKey = key ^ 0x76dc1e742d83L;
            long pairKeyHigh = pairKey >>> 16;
            int pairKeyLow = (int) (pairKey << 48 >>> 48);
            long buildKey = key ^ 0x4494484ff1cL;
            long logKey = key ^ 0x38f018b8dcdaL;
            Object[] dataArgs = d.a(dataKey);
            Method dataMethod = d.d(3784510081516903912L, key);
            Object data;
            try {
                data = dataMethod.invoke(this, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] attachmentArgs = d.a(d.c(3784140040236091941L, key).get(null), attachment, pairKeyHigh, (short) pairKeyLow);
            Method addAttachment = d.d(3784459957856830725L, key);
            Object withAttachment;
            try {
                withAttachment = addAttachment.invoke(data, attachmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = d.a(buildKey);
            Method buildMethod = d.d(3784579948578515418L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withAttachment, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = d.a(d.c(3791832887621506800L, key).get(null), logKey, list);
            Method logMethod = d.d(3784710551056578795L, key);
            try {
                logMethod.invoke(null, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the error for a null value where a non-null one is required.
    private static void F(int index) {
        long key = 123427585542564L;
        String[] guard = C.F();
        String format;
        pickFormat: {
            try {
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        format = a(-1184610660 - -1986, 1184610660 + 5508, (int) key);
                        break pickFormat;
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            format = a(-1184610660 - -1987, -1184610660 - -226, (int) key);
        }
        int size;
        pickSize: {
            IllegalStateException failure;
            try {
                size = index;
                if (guard == null) {
                    break pickSize;
                }
                switch (size) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        size = 3;
                        break pickSize;
                    default:
                        break;
                }
            } catch (IllegalStateException caught) {
                try {
                    throw a(caught);
                } catch (IllegalStateException rethrown) {
                    failure = rethrown;
                    throw a(failure);
                }
            }
            try {
                size = 2;
                break pickSize;
            } catch (IllegalStateException caught) {
                failure = caught;
            }
            throw a(failure);
        }
        Object[] args;
        firstArg: {
            IllegalStateException case7Failure;
            case7: {
                IllegalStateException cases23Failure;
                cases23Failed: {
                    cases23: {
                        IllegalStateException mostCasesFailure;
                        mostCasesFailed: {
                            mostCases: {
                                IllegalStateException defaultFailure;
                                defaultFailed: {
                                    try {
                                        args = new Object[size];
                                        if (guard == null) {
                                            break firstArg;
                                        }
                                        switch (index) {
                                            case 1:
                                            case 4:
                                            case 5:
                                            case 6:
                                            case 8:
                                                break mostCases;
                                            case 2:
                                            case 3:
                                                break cases23;
                                            case 7:
                                                break case7;
                                            default:
                                                break;
                                        }
                                    } catch (IllegalStateException caught) {
                                        try {
                                            throw a(caught);
                                        } catch (IllegalStateException rethrown) {
                                            defaultFailure = rethrown;
                                            break defaultFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            args[0] = a(-1184610660 - -1984, -1184610660 - 8456, (int) key);
                                            if (guard == null) {
                                                break mostCases;
                                            }
                                            break firstArg;
                                        } catch (IllegalStateException caught) {
                                            defaultFailure = caught;
                                        }
                                    } catch (IllegalStateException caught) {
                                        mostCasesFailure = caught;
                                        break mostCasesFailed;
                                    }
                                }
                                try {
                                    throw a(defaultFailure);
                                } catch (IllegalStateException caught) {
                                    mostCasesFailure = caught;
                                    break mostCasesFailed;
                                }
                            }
                            try {
                                try {
                                    args[0] = a(-1184610660 - -1985, -1184610660 - 13344, (int) key);
                                    if (guard == null) {
                                        break cases23;
                                    }
                                    break firstArg;
                                } catch (IllegalStateException caught) {
                                    mostCasesFailure = caught;
                                }
                            } catch (IllegalStateException caught) {
                                cases23Failure = caught;
                                break cases23Failed;
                            }
                        }
                        try {
                            throw a(mostCasesFailure);
                        } catch (IllegalStateException caught) {
                            cases23Failure = caught;
                            break cases23Failed;
                        }
                    }
                    try {
                        try {
                            args[0] = a(-1184610660 - -1982, -1184610660 - -9958, (int) key);
                            if (guard == null) {
                                break case7;
                            }
                            break firstArg;
                        } catch (IllegalStateException caught) {
                            cases23Failure = caught;
                        }
                    } catch (IllegalStateException caught) {
                        case7Failure = caught;
                        throw a(case7Failure);
                    }
                }
                try {
                    throw a(cases23Failure);
                } catch (IllegalStateException caught) {
                    case7Failure = caught;
                    throw a(case7Failure);
                }
            }
            try {
                args[0] = a(-1184610660 - -1983, -1184610660 - -1768, (int) key);
                break firstArg;
            } catch (IllegalStateException caught) {
                case7Failure = caught;
            }
            throw a(case7Failure);
        }
        secondArg: {
            IllegalStateException failure;
            try {
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        args[1] = a(-1184610660 - -1980, 1184610660 + 1632, (int) key);
                        if (guard == null) {
                            break;
                        }
                        break secondArg;
                }
            } catch (IllegalStateException caught) {
                try {
                    throw a(caught);
                } catch (IllegalStateException rethrown) {
                    failure = rethrown;
                    throw a(failure);
                }
            }
            try {
                args[1] = a(-1184610660 - -1981, -1184610660 - 4378, (int) key);
                break secondArg;
            } catch (IllegalStateException caught) {
                failure = caught;
            }
            throw a(failure);
        }
        thirdArg: {
            IllegalStateException case8Failure;
            case8: {
                IllegalStateException case67Failure;
                case67Failed: {
                    case67: {
                        IllegalStateException case5Failure;
                        case5Failed: {
                            case5: {
                                IllegalStateException case4Failure;
                                case4Failed: {
                                    case4: {
                                        IllegalStateException case3Failure;
                                        case3Failed: {
                                            case3: {
                                                IllegalStateException case2Failure;
                                                case2Failed: {
                                                    case2: {
                                                        IllegalStateException case1Failure;
                                                        case1Failed: {
                                                            try {
                                                                switch (index) {
                                                                    case 1:
                                                                        break;
                                                                    case 2:
                                                                        break case2;
                                                                    case 3:
                                                                        break case3;
                                                                    case 4:
                                                                        break case4;
                                                                    case 5:
                                                                        break case5;
                                                                    case 6:
                                                                    case 7:
                                                                        break case67;
                                                                    case 8:
                                                                        break case8;
                                                                    default:
                                                                        if (guard == null) {
                                                                            break;
                                                                        }
                                                                        break thirdArg;
                                                                }
                                                            } catch (IllegalStateException caught) {
                                                                try {
                                                                    throw a(caught);
                                                                } catch (IllegalStateException rethrown) {
                                                                    case1Failure = rethrown;
                                                                    break case1Failed;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    args[2] = a(-1184610660 - -1978, -1184610660 - -9741,
                                                                            (int) key);
                                                                    if (guard == null) {
                                                                        break case2;
                                                                    }
                                                                    break thirdArg;
                                                                } catch (IllegalStateException caught) {
                                                                    case1Failure = caught;
                                                                }
                                                            } catch (IllegalStateException caught) {
                                                                case2Failure = caught;
                                                                break case2Failed;
                                                            }
                                                        }
                                                        try {
                                                            throw a(case1Failure);
                                                        } catch (IllegalStateException caught) {
                                                            case2Failure = caught;
                                                            break case2Failed;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            args[2] = a(-1184610660 - -1979, 1184610660 - 774, (int) key);
                                                            if (guard == null) {
                                                                break case3;
                                                            }
                                                            break thirdArg;
                                                        } catch (IllegalStateException caught) {
                                                            case2Failure = caught;
                                                        }
                                                    } catch (IllegalStateException caught) {
                                                        case3Failure = caught;
                                                        break case3Failed;
                                                    }
                                                }
                                                try {
                                                    throw a(case2Failure);
                                                } catch (IllegalStateException caught) {
                                                    case3Failure = caught;
                                                    break case3Failed;
                                                }
                                            }
                                            try {
                                                try {
                                                    args[2] = a(-1184610660 - -1976, -1184610660 - 13708, (int) key);
                                                    if (guard == null) {
                                                        break case4;
                                                    }
                                                    break thirdArg;
                                                } catch (IllegalStateException caught) {
                                                    case3Failure = caught;
                                                }
                                            } catch (IllegalStateException caught) {
                                                case4Failure = caught;
                                                break case4Failed;
                                            }
                                        }
                                        try {
                                            throw a(case3Failure);
                                        } catch (IllegalStateException caught) {
                                            case4Failure = caught;
                                            break case4Failed;
                                        }
                                    }
                                    try {
                                        try {
                                            args[2] = a(-1184610660 - -1977, -1184610660 - -3342, (int) key);
                                            if (guard == null) {
                                                break case5;
                                            }
                                            break thirdArg;
                                        } catch (IllegalStateException caught) {
                                            case4Failure = caught;
                                        }
                                    } catch (IllegalStateException caught) {
                                        case5Failure = caught;
                                        break case5Failed;
                                    }
                                }
                                try {
                                    throw a(case4Failure);
                                } catch (IllegalStateException caught) {
                                    case5Failure = caught;
                                    break case5Failed;
                                }
                            }
                            try {
                                try {
                                    args[2] = a(-1184610660 - -1974, -1184610660 - -11979, (int) key);
                                    if (guard == null) {
                                        break case67;
                                    }
                                    break thirdArg;
                                } catch (IllegalStateException caught) {
                                    case5Failure = caught;
                                }
                            } catch (IllegalStateException caught) {
                                case67Failure = caught;
                                break case67Failed;
                            }
                        }
                        try {
                            throw a(case5Failure);
                        } catch (IllegalStateException caught) {
                            case67Failure = caught;
                            break case67Failed;
                        }
                    }
                    try {
                        try {
                            args[2] = a(-1184610660 - -1975, 1184610660 - 12757, (int) key);
                            if (guard == null) {
                                break case8;
                            }
                            break thirdArg;
                        } catch (IllegalStateException caught) {
                            case67Failure = caught;
                        }
                    } catch (IllegalStateException caught) {
                        case8Failure = caught;
                        throw a(case8Failure);
                    }
                }
                try {
                    throw a(case67Failure);
                } catch (IllegalStateException caught) {
                    case8Failure = caught;
                    throw a(case8Failure);
                }
            }
            try {
                args[2] = a(-1184610660 - -1972, 1184610660 + 14939, (int) key);
                break thirdArg;
            } catch (IllegalStateException caught) {
                case8Failure = caught;
            }
            throw a(case8Failure);
        }
        RuntimeException error;
        buildError: {
            String message;
            try {
                message = String.format(format, args);
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        error = new IllegalStateException(message);
                        break buildError;
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            error = new IllegalArgumentException(message);
        }
        throw error;
    }

    public static void F(String value) {
        F = value;
    }

    public static String F() {
        return F;
    }

    private static IllegalStateException a(IllegalStateException e) {
        return e;
    }

    // Decodes and caches one entry of the string table.
    private static String a(int id, int seed, int salt) {
        int slot = (id ^ salt ^ 0x7fa) & 0xffff;
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 221;
                    break;
                case 1:
                    shift = 12;
                    break;
                case 2:
                    shift = 80;
                    break;
                case 3:
                    shift = 103;
                    break;
                case 4:
                    shift = 97;
                    break;
                case 5:
                    shift = 153;
                    break;
                case 6:
                    shift = 218;
                    break;
                case 7:
                    shift = 117;
                    break;
                case 8:
                    shift = 197;
                    break;
                case 9:
                    shift = 58;
                    break;
                case 10:
                    shift = 136;
                    break;
                case 11:
                    shift = 216;
                    break;
                case 12:
                    shift = 212;
                    break;
                case 13:
                    shift = 237;
                    break;
                case 14:
                    shift = 204;
                    break;
                case 15:
                    shift = 130;
                    break;
                case 16:
                    shift = 176;
                    break;
                case 17:
                    shift = 36;
                    break;
                case 18:
                    shift = 151;
                    break;
                case 19:
                    shift = 158;
                    break;
                case 20:
                    shift = 47;
                    break;
                case 21:
                    shift = 99;
                    break;
                case 22:
                    shift = 132;
                    break;
                case 23:
                    shift = 16;
                    break;
                case 24:
                    shift = 226;
                    break;
                case 25:
                    shift = 87;
                    break;
                case 26:
                    shift = 170;
                    break;
                case 27:
                    shift = 217;
                    break;
                case 28:
                    shift = 210;
                    break;
                case 29:
                    shift = 119;
                    break;
                case 30:
                    shift = 19;
                    break;
                case 31:
                    shift = 126;
                    break;
                case 32:
                    shift = 18;
                    break;
                case 33:
                    shift = 234;
                    break;
                case 34:
                    shift = 186;
                    break;
                case 35:
                    shift = 223;
                    break;
                case 36:
                    shift = 120;
                    break;
                case 37:
                    shift = 227;
                    break;
                case 38:
                    shift = 61;
                    break;
                case 39:
                    shift = 122;
                    break;
                case 40:
                    shift = 27;
                    break;
                case 41:
                    shift = 199;
                    break;
                case 42:
                    shift = 102;
                    break;
                case 43:
                    shift = 244;
                    break;
                case 44:
                    shift = 94;
                    break;
                case 45:
                    shift = 105;
                    break;
                case 46:
                    shift = 70;
                    break;
                case 47:
                    shift = 91;
                    break;
                case 48:
                    shift = 161;
                    break;
                case 49:
                    shift = 128;
                    break;
                case 50:
                    shift = 2;
                    break;
                case 51:
                    shift = 253;
                    break;
                case 52:
                    shift = 53;
                    break;
                case 53:
                    shift = 182;
                    break;
                case 54:
                    shift = 163;
                    break;
                case 55:
                    shift = 183;
                    break;
                case 56:
                    shift = 93;
                    break;
                case 57:
                    shift = 195;
                    break;
                case 58:
                    shift = 198;
                    break;
                case 59:
                    shift = 219;
                    break;
                case 60:
                    shift = 25;
                    break;
                case 61:
                    shift = 15;
                    break;
                case 62:
                    shift = 192;
                    break;
                case 63:
                    shift = 55;
                    break;
                case 64:
                    shift = 147;
                    break;
                case 65:
                    shift = 28;
                    break;
                case 66:
                    shift = 3;
                    break;
                case 67:
                    shift = 125;
                    break;
                case 68:
                    shift = 187;
                    break;
                case 69:
                    shift = 165;
                    break;
                case 70:
                    shift = 59;
                    break;
                case 71:
                    shift = 30;
                    break;
                case 72:
                    shift = 233;
                    break;
                case 73:
                    shift = 106;
                    break;
                case 74:
                    shift = 208;
                    break;
                case 75:
                    shift = 224;
                    break;
                case 76:
                    shift = 124;
                    break;
                case 77:
                    shift = 104;
                    break;
                case 78:
                    shift = 214;
                    break;
                case 79:
                    shift = 139;
                    break;
                case 80:
                    shift = 238;
                    break;
                case 81:
                    shift = 62;
                    break;
                case 82:
                    shift = 155;
                    break;
                case 83:
                    shift = 251;
                    break;
                case 84:
                    shift = 200;
                    break;
                case 85:
                    shift = 44;
                    break;
                case 86:
                    shift = 205;
                    break;
                case 87:
                    shift = 131;
                    break;
                case 88:
                    shift = 249;
                    break;
                case 89:
                    shift = 194;
                    break;
                case 90:
                    shift = 82;
                    break;
                case 91:
                    shift = 254;
                    break;
                case 92:
                    shift = 75;
                    break;
                case 93:
                    shift = 14;
                    break;
                case 94:
                    shift = 17;
                    break;
                case 95:
                    shift = 116;
                    break;
                case 96:
                    shift = 65;
                    break;
                case 97:
                    shift = 121;
                    break;
                case 98:
                    shift = 60;
                    break;
                case 99:
                    shift = 56;
                    break;
                case 100:
                    shift = 175;
                    break;
                case 101:
                    shift = 188;
                    break;
                case 102:
                    shift = 5;
                    break;
                case 103:
                    shift = 84;
                    break;
                case 104:
                    shift = 64;
                    break;
                case 105:
                    shift = 201;
                    break;
                case 106:
                    shift = 162;
                    break;
                case 107:
                    shift = 71;
                    break;
                case 108:
                    shift = 220;
                    break;
                case 109:
                    shift = 173;
                    break;
                case 110:
                    shift = 241;
                    break;
                case 111:
                    shift = 232;
                    break;
                case 112:
                    shift = 177;
                    break;
                case 113:
                    shift = 37;
                    break;
                case 114:
                    shift = 11;
                    break;
                case 115:
                    shift = 144;
                    break;
                case 116:
                    shift = 240;
                    break;
                case 117:
                    shift = 74;
                    break;
                case 118:
                    shift = 231;
                    break;
                case 119:
                    shift = 157;
                    break;
                case 120:
                    shift = 88;
                    break;
                case 121:
                    shift = 32;
                    break;
                case 122:
                    shift = 85;
                    break;
                case 123:
                    shift = 229;
                    break;
                case 124:
                    shift = 213;
                    break;
                case 125:
                    shift = 148;
                    break;
                case 126:
                    shift = 100;
                    break;
                case 127:
                    shift = 248;
                    break;
                case 128:
                    shift = 43;
                    break;
                case 129:
                    shift = 95;
                    break;
                case 130:
                    shift = 29;
                    break;
                case 131:
                    shift = 90;
                    break;
                case 132:
                    shift = 63;
                    break;
                case 133:
                    shift = 9;
                    break;
                case 134:
                    shift = 109;
                    break;
                case 135:
                    shift = 191;
                    break;
                case 136:
                    shift = 168;
                    break;
                case 137:
                    shift = 135;
                    break;
                case 138:
                    shift = 66;
                    break;
                case 139:
                    shift = 45;
                    break;
                case 140:
                    shift = 150;
                    break;
                case 141:
                    shift = 86;
                    break;
                case 142:
                    shift = 167;
                    break;
                case 143:
                    shift = 174;
                    break;
                case 144:
                    shift = 114;
                    break;
                case 145:
                    shift = 118;
                    break;
                case 146:
                    shift = 252;
                    break;
                case 147:
                    shift = 239;
                    break;
                case 148:
                    shift = 138;
                    break;
                case 149:
                    shift = 48;
                    break;
                case 150:
                    shift = 34;
                    break;
                case 151:
                    shift = 108;
                    break;
                case 152:
                    shift = 129;
                    break;
                case 153:
                    shift = 112;
                    break;
                case 154:
                    shift = 193;
                    break;
                case 155:
                    shift = 166;
                    break;
                case 156:
                    shift = 245;
                    break;
                case 157:
                    shift = 22;
                    break;
                case 158:
                    shift = 51;
                    break;
                case 159:
                    shift = 123;
                    break;
                case 160:
                    shift = 169;
                    break;
                case 161:
                    shift = 246;
                    break;
                case 162:
                    shift = 42;
                    break;
                case 163:
                    shift = 206;
                    break;
                case 164:
                    shift = 113;
                    break;
                case 165:
                    shift = 127;
                    break;
                case 166:
                    shift = 149;
                    break;
                case 167:
                    shift = 215;
                    break;
                case 168:
                    shift = 190;
                    break;
                case 169:
                    shift = 20;
                    break;
                case 170:
                    shift = 207;
                    break;
                case 171:
                    shift = 159;
                    break;
                case 172:
                    shift = 243;
                    break;
                case 173:
                    shift = 134;
                    break;
                case 174:
                    shift = 140;
                    break;
                case 175:
                    shift = 0;
                    break;
                case 176:
                    shift = 68;
                    break;
                case 177:
                    shift = 146;
                    break;
                case 178:
                    shift = 50;
                    break;
                case 179:
                    shift = 211;
                    break;
                case 180:
                    shift = 38;
                    break;
                case 181:
                    shift = 40;
                    break;
                case 182:
                    shift = 52;
                    break;
                case 183:
                    shift = 96;
                    break;
                case 184:
                    shift = 23;
                    break;
                case 185:
                    shift = 225;
                    break;
                case 186:
                    shift = 76;
                    break;
                case 187:
                    shift = 189;
                    break;
                case 188:
                    shift = 178;
                    break;
                case 189:
                    shift = 184;
                    break;
                case 190:
                    shift = 255;
                    break;
                case 191:
                    shift = 69;
                    break;
                case 192:
                    shift = 154;
                    break;
                case 193:
                    shift = 33;
                    break;
                case 194:
                    shift = 46;
                    break;
                case 195:
                    shift = 41;
                    break;
                case 196:
                    shift = 13;
                    break;
                case 197:
                    shift = 185;
                    break;
                case 198:
                    shift = 98;
                    break;
                case 199:
                    shift = 133;
                    break;
                case 200:
                    shift = 228;
                    break;
                case 201:
                    shift = 181;
                    break;
                case 202:
                    shift = 137;
                    break;
                case 203:
                    shift = 156;
                    break;
                case 204:
                    shift = 164;
                    break;
                case 205:
                    shift = 1;
                    break;
                case 206:
                    shift = 101;
                    break;
                case 207:
                    shift = 7;
                    break;
                case 208:
                    shift = 247;
                    break;
                case 209:
                    shift = 21;
                    break;
                case 210:
                    shift = 235;
                    break;
                case 211:
                    shift = 79;
                    break;
                case 212:
                    shift = 57;
                    break;
                case 213:
                    shift = 8;
                    break;
                case 214:
                    shift = 143;
                    break;
                case 215:
                    shift = 111;
                    break;
                case 216:
                    shift = 180;
                    break;
                case 217:
                    shift = 202;
                    break;
                case 218:
                    shift = 171;
                    break;
                case 219:
                    shift = 6;
                    break;
                case 220:
                    shift = 107;
                    break;
                case 221:
                    shift = 39;
                    break;
                case 222:
                    shift = 92;
                    break;
                case 223:
                    shift = 160;
                    break;
                case 224:
                    shift = 236;
                    break;
                case 225:
                    shift = 222;
                    break;
                case 226:
                    shift = 230;
                    break;
                case 227:
                    shift = 250;
                    break;
                case 228:
                    shift = 49;
                    break;
                case 229:
                    shift = 145;
                    break;
                case 230:
                    shift = 24;
                    break;
                case 231:
                    shift = 26;
                    break;
                case 232:
                    shift = 172;
                    break;
                case 233:
                    shift = 54;
                    break;
                case 234:
                    shift = 179;
                    break;
                case 235:
                    shift = 89;
                    break;
                case 236:
                    shift = 209;
                    break;
                case 237:
                    shift = 152;
                    break;
                case 238:
                    shift = 196;
                    break;
                case 239:
                    shift = 141;
                    break;
                case 240:
                    shift = 10;
                    break;
                case 241:
                    shift = 73;
                    break;
                case 242:
                    shift = 4;
                    break;
                case 243:
                    shift = 142;
                    break;
                case 244:
                    shift = 72;
                    break;
                case 245:
                    shift = 83;
                    break;
                case 246:
                    shift = 35;
                    break;
                case 247:
                    shift = 203;
                    break;
                case 248:
                    shift = 78;
                    break;
                case 249:
                    shift = 115;
                    break;
                case 250:
                    shift = 81;
                    break;
                case 251:
                    shift = 77;
                    break;
                case 252:
                    shift = 242;
                    break;
                case 253:
                    shift = 67;
                    break;
                case 254:
                    shift = 110;
                    break;
                default:
                    shift = 31;
                    break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = seed ^ salt) & 0xff) - offset;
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
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
