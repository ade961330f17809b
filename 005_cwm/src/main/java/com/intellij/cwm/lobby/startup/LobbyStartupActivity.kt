/*
 * Runs once per application when a project opens and, if the feature is available, works from
 * three launch values read through reflective static calls: a numeric id, a token path and an
 * output path. An id starts a session through LobbySessionService straight away. An output path
 * waits for the lobby configuration to leave its loading state, then requests a session URI and
 * writes it to that path. All logged and shown text comes from decodeString, which reads a table
 * that the companion's init block builds before any property initializer uses it, and every
 * failure inside execute ends as one logged error.
 */
package com.intellij.cwm.lobby.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.lobby.host.session.LobbySessionService
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.d
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.absolute
import kotlin.io.path.writeText
import kotlinx.coroutines.flow.first

/**
 * As a ProjectActivity, execute is a suspend function the platform calls for each opened project,
 * while the companion holds the state all projects share.
 */
class LobbyStartupActivity : ProjectActivity {

override suspend fun execute(project: Project) {
// Every decodeString call truncates this key with toInt(), so only its low 32 bits take part in
// choosing and decoding table entries.
val key = 6438957425024L
try {
if (!CodeWithMeAvailabilityService.isAvailable) return
// started lives in the companion, so getAndSet lets only the first project through, and later
// projects return here even if that first run failed.
if (started.getAndSet(true)) return

Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
InplaceRefactoring.setShowBalloonInHeadlessMode(true)

val idArgs = d.a(decodeString(
801493050 - (-21216).toChar().code,
-801493050 - -(-28779).toChar().code,
key.toInt()))
val idMethod = d.d(2326496294734268558L, key)
// The Method is invoked with a null receiver, so it must be static. InvocationTargetException is
// unwrapped so the outer catch logs the real cause rather than the reflection wrapper, and the
// token path and output path below use the same pattern.
val idText: String? = try {
idMethod.invoke(null, *idArgs) as String?
} catch (e: InvocationTargetException) {
throw e.targetException
}
// A missing or non-numeric value gives null, e.g. "12" gives 12 but "12a" gives null, and null
// means no session is started below.
val id = idText?.toIntOrNull()

val jwtArgs = d.a(decodeString(
801493050 - (-21217).toChar().code,
-801493050 - -(-23005).toChar().code,
key.toInt()))
val jwtMethod = d.d(2326496294734268558L, key)
val jwtPath: String? = try {
jwtMethod.invoke(null, *jwtArgs) as String?
} catch (e: InvocationTargetException) {
throw e.targetException
}

val pathArgs = d.a(decodeString(
801493050 - (-21214).toChar().code,
801493050 - 22147,
key.toInt()))
val pathMethod = d.d(2326496294734268558L, key)
val pathText: String? = try {
pathMethod.invoke(null, *pathArgs) as String?
} catch (e: InvocationTargetException) {
throw e.targetException
}
// absolute() resolves a relative value against the working directory, so path.parent and the log
// lines refer to a full path.
val path = pathText?.let { pathString -> Path.of(pathString).absolute() }

// Only one of the two values may be given
if (id != null && path != null) {
throw IllegalStateException(decodeString(
801493050 - (-21215).toChar().code,
801493050 - (-16561).toChar().code,
key.toInt()))
}

// Reaching here with an id means path is null, because both being set threw just above.
if (id != null) {
LOG.info(decodeString(
801493050 - (-21220).toChar().code,
801493050 - (-12652).toChar().code,
key.toInt()) + id + decodeString(
801493050 - (-21221).toChar().code,
-801493050 - -(-27752).toChar().code,
key.toInt()) + jwtPath)

val session = LobbySessionService.getInstance(project)
// jwtPath may be null, in which case a fixed table string is passed to start instead.
session.start(jwtPath ?: decodeString(
801493050 - (-21218).toChar().code,
-801493050 - -(-22408).toChar().code,
key.toInt()), id)
}

// Past this point id was null, so only the output-path branch runs.
if (path == null) return

LOG.info(decodeString(
801493050 - (-21219).toChar().code,
801493050 - (-27565).toChar().code,
key.toInt()) + path)
// An existing file at path is moved to a fresh temp file with REPLACE_EXISTING and then deleted,
// so path no longer exists before the URI is written.
if (Files.exists(path)) {
LOG.info(path.toString() + decodeString(
801493050 - (-21208).toChar().code,
801493050 - (-27853).toChar().code,
key.toInt()))
// The temp file is created in path's own directory, so the move stays within that directory.
val jwtTempFile = Files.createTempFile(path.parent, "", decodeString(
801493050 - (-21209).toChar().code,
801493050 - (-20959).toChar().code,
key.toInt())).absolute()

Files.move(path, jwtTempFile, StandardCopyOption.REPLACE_EXISTING)
LOG.info(decodeString(
801493050 - (-21212).toChar().code,
-801493050 - -29530,
key.toInt()) + path + decodeString(
801493050 - (-21213).toChar().code,
-801493050 - -(-23049).toChar().code,
key.toInt()) + jwtTempFile)

// Deleting the moved copy leaves neither the original nor the temp file behind.
Files.delete(jwtTempFile)
LOG.info(decodeString(
801493050 - (-21210).toChar().code,
-801493050 - -(-14781).toChar().code,
key.toInt()) + jwtTempFile)
}

(ApplicationManager.getApplication()
.getService(CodeWithMeSystemSettings::class.java)
?: throw RuntimeException(
decodeString(
801493050 - (-21211).toChar().code,
-801493050 - -(-26286).toChar().code,
key.toInt()) + CodeWithMeSystemSettings::class.java.name + decodeString(
801493050 - (-21200).toChar().code,
-801493050 - -(-27985).toChar().code,
key.toInt()) + CodeWithMeSystemSettings::class.java.classLoader + decodeString(
801493050 - (-21201).toChar().code,
801493050 - 23207,
key.toInt()) + ClientId.currentOrNull + ")")).currentConfig.first { configuration ->
// Waits until the configuration has finished loading
configuration != LobbyServerConfiguration.Loading
}.let { lobbyServerConfiguration ->

when (lobbyServerConfiguration) {
// first() has already suspended until the configuration flow emitted a value other than Loading;
// Disabled and Enterprise are rejected by throwing, and the outer catch logs them.
LobbyServerConfiguration.Disabled -> throw IllegalStateException(decodeString(
801493050 - (-21198).toChar().code,
-801493050 - -(-24380).toChar().code,
key.toInt()))

is LobbyServerConfiguration.Enterprise -> throw IllegalStateException(decodeString(
801493050 - (-21199).toChar().code,
801493050 - (-24637).toChar().code,
key.toInt()))

is LobbyServerConfiguration.Public -> {
// Only an editable Public URL still equal to DEFAULT_LOBBY_URL is replaced: an error is logged and
// a table-supplied URL is stored. The serverURL read below still comes from the configuration
// object already received, not from the newly stored value.
if (lobbyServerConfiguration.url.isEditable && lobbyServerConfiguration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
LOG.error(decodeString(
801493050 - (-21204).toChar().code,
-801493050 - -(-12709).toChar().code,
key.toInt()))

(ApplicationManager.getApplication()
.getService(CodeWithMeSystemSettings::class.java)
?: throw RuntimeException(decodeString(
801493050 - (-21205).toChar().code,
801493050 - (-18256).toChar().code,
key.toInt()) + CodeWithMeSystemSettings::class.java.name + decodeString(
801493050 - (-21202).toChar().code,
801493050 - 31824,
key.toInt()) + CodeWithMeSystemSettings::class.java.classLoader + decodeString(
801493050 - (-21203).toChar().code,
-801493050 - -32021,
key.toInt()) + ClientId.currentOrNull + ")"))
.setLobbyUrlToPropertiesComponent(URL(decodeString(
801493050 - (-21192).toChar().code,
801493050 - 24091,
key.toInt())))
}


val lobbyUrl = lobbyServerConfiguration.url.serverURL
LOG.info(decodeString(
801493050 - (-21190).toChar().code,
-801493050 - -(-23506).toChar().code,
key.toInt()) + lobbyUrl)

// get blocks the current thread for up to one minute; a timeout or a failed future throws, the
// outer catch logs it, and nothing is written to path.
val hurl = LobbySessionService.getInstance(project)
.requestSessionUri().toCompletableFuture().get(1L, TimeUnit.MINUTES)
LOG.info(decodeString(
801493050 - (-21191).toChar().code,
801493050 - 24811,
key.toInt()) + hurl + decodeString(
801493050 - (-21196).toChar().code,
801493050 - (-26316).toChar().code,
key.toInt()) + path)
// writeText creates path or truncates it, and writes the URI's string form as UTF-8.
path.writeText(hurl.toString())
LOG.info(decodeString(
801493050 - (-21194).toChar().code,
801493050 - (-30974).toChar().code,
key.toInt()) + hurl + decodeString(
801493050 - (-21195).toChar().code,
801493050 - 32206,
key.toInt()) + path)
}

// first() already filtered out Loading, so this branch only keeps the when covering every case.
LobbyServerConfiguration.Loading -> throw IllegalStateException(decodeString(
801493050 - (-21193).toChar().code,
-801493050 - -21347,
key.toInt()))
}
}
}
catch (t: Throwable) {
// Catches Throwable, so every failure above, reflective or I/O, becomes one logged error with its
// message appended, and execute itself never throws.
Logger.getInstance(javaClass).error(decodeString(
801493050 - (-21248).toChar().code,
-801493050 - -(-13189).toChar().code,
key.toInt()) + t.message, t)
}
}

/**
 * Companion members initialise once, in textual order: the init block fills encodedStrings before
 * primaryText, secondaryText and internalText call decodeString. Moving those properties above the
 * block would make them read arrays that are not yet set.
 */
companion object {
private const val KEY = 92631247373911L
private var enabledState = false
private val encodedStrings: Array<String?>
private val decodedStrings: Array<String?>

// Builds the encoded string table from the packed data
init {
setEnabled(true)
val strings = arrayOfNulls<String>(38)
var count = 0
var data = ""
var length = data.length
// The first chunk's length is the code of '+', which is 43; each later chunk's length is read from
// the character right after the previous chunk.
var chunkLength = '+'.code
var index = -1
var xorKey = 91
var secondPart = false
// When the data runs out the first time, the loop switches to a second data string with starting
// length 28 and xorKey 15, and it breaks when that second pass ends; all entries must fit the
// 38-slot array.
while (true) {
index++
val chars = data.substring(index, index + chunkLength).toCharArray()
var position = 0
do {
// Each character is XORed with xorKey XOR a mask that cycles through seven values by position,
// e.g. position 8 uses mask 62 because 8 % 7 is 1.
val mask = when (position % 7) {
0 -> 77
1 -> 62
2 -> 99
3 -> 40
4 -> 101
5 -> 19
else -> 33
}
chars[position] = (chars[position].code xor (xorKey xor mask)).toChar()
position++
} while (position < chars.size)
// intern() makes equal entries share one String instance.
strings[count++] = String(chars).intern()
index += chunkLength
if (index < length) {
chunkLength = data[index].code
continue
}
if (secondPart) break
data = ""
length = data.length
chunkLength = '\u001c'.code
index = -1
xorKey = 15
secondPart = true
}
encodedStrings = strings
decodedStrings = arrayOfNulls(38)
}

/**
 * Public texts are decoded at class load with the companion KEY, while execute passes its own
 * local key.
 */
@JvmField
val primaryText: String = decodeString(1687700718, 1687710558, KEY.toInt())

@JvmField
val secondaryText: String = decodeString(1687700713, 1687701979, KEY.toInt())

private val internalText = decodeString(1687700712, 1687689692, KEY.toInt())

private val LOG = Logger.getInstance(LobbyStartupActivity::class.java)
private val started = AtomicBoolean(false)

@JvmStatic
fun setEnabled(enabled: Boolean) {
enabledState = enabled
}

@JvmStatic
fun isEnabled(): Boolean {
return enabledState
}

@JvmStatic
fun isDisabled(): Boolean {
return !enabledState
}

// Decodes an entry of the string table once and caches the result
private fun decodeString(i: Int, j: Int, key: Int): String {
// The slot is i XOR key XOR 0x29a kept to 16 bits, and it must land inside the 38-entry arrays,
// otherwise indexing throws.
val slot = (i xor key xor 0x29a) and 0xffff
// Each slot is decoded once, and later calls return the cached, interned result.
if (decodedStrings[slot] == null) {
val chars = encodedStrings[slot]!!.toCharArray()
// The seed comes from a fixed lookup keyed by the low byte of the entry's first character, with 88
// for byte 255.
val seed = when (chars[0].code and 0xff) {
0 -> 1
1 -> 202
2 -> 115
3 -> 195
4 -> 151
5 -> 77
6 -> 217
7 -> 110
8 -> 169
9 -> 51
10 -> 91
11 -> 167
12 -> 180
13 -> 80
14 -> 240
15 -> 253
16 -> 183
17 -> 56
18 -> 112
19 -> 107
20 -> 54
21 -> 192
22 -> 175
23 -> 97
24 -> 13
25 -> 145
26 -> 60
27 -> 82
28 -> 2
29 -> 72
30 -> 248
31 -> 33
32 -> 94
33 -> 210
34 -> 37
35 -> 29
36 -> 159
37 -> 234
38 -> 31
39 -> 87
40 -> 254
41 -> 220
42 -> 174
43 -> 139
44 -> 35
45 -> 227
46 -> 108
47 -> 236
48 -> 142
49 -> 71
50 -> 255
51 -> 92
52 -> 39
53 -> 246
54 -> 23
55 -> 221
56 -> 250
57 -> 21
58 -> 193
59 -> 209
60 -> 19
61 -> 230
62 -> 99
63 -> 100
64 -> 242
65 -> 26
66 -> 109
67 -> 211
68 -> 226
69 -> 130
70 -> 102
71 -> 148
72 -> 73
73 -> 30
74 -> 44
75 -> 68
76 -> 173
77 -> 222
78 -> 4
79 -> 213
80 -> 34
81 -> 138
82 -> 127
83 -> 231
84 -> 219
85 -> 101
86 -> 252
87 -> 158
88 -> 81
89 -> 137
90 -> 90
91 -> 194
92 -> 15
93 -> 50
94 -> 237
95 -> 41
96 -> 133
97 -> 164
98 -> 64
99 -> 28
100 -> 243
101 -> 83
102 -> 150
103 -> 178
104 -> 215
105 -> 129
106 -> 144
107 -> 27
108 -> 89
109 -> 205
110 -> 57
111 -> 208
112 -> 171
113 -> 244
114 -> 160
115 -> 65
116 -> 156
117 -> 10
118 -> 168
119 -> 85
120 -> 177
121 -> 229
122 -> 63
123 -> 20
124 -> 111
125 -> 152
126 -> 238
127 -> 134
128 -> 104
129 -> 55
130 -> 66
131 -> 157
132 -> 42
133 -> 40
134 -> 186
135 -> 223
136 -> 61
137 -> 135
138 -> 199
139 -> 8
140 -> 58
141 -> 96
142 -> 162
143 -> 62
144 -> 184
145 -> 190
146 -> 189
147 -> 200
148 -> 74
149 -> 197
150 -> 191
151 -> 59
152 -> 155
153 -> 147
154 -> 251
155 -> 224
156 -> 113
157 -> 149
158 -> 181
159 -> 204
160 -> 212
161 -> 47
162 -> 9
163 -> 163
164 -> 203
165 -> 154
166 -> 5
167 -> 52
168 -> 122
169 -> 106
170 -> 38
171 -> 79
172 -> 131
173 -> 105
174 -> 188
175 -> 121
176 -> 3
177 -> 48
178 -> 53
179 -> 214
180 -> 6
181 -> 103
182 -> 216
183 -> 124
184 -> 76
185 -> 207
186 -> 153
187 -> 17
188 -> 249
189 -> 118
190 -> 196
191 -> 228
192 -> 187
193 -> 45
194 -> 24
195 -> 46
196 -> 125
197 -> 128
198 -> 18
199 -> 123
200 -> 43
201 -> 120
202 -> 117
203 -> 172
204 -> 67
205 -> 182
206 -> 7
207 -> 0
208 -> 98
209 -> 225
210 -> 161
211 -> 143
212 -> 198
213 -> 140
214 -> 247
215 -> 36
216 -> 141
217 -> 93
218 -> 69
219 -> 241
220 -> 170
221 -> 232
222 -> 165
223 -> 179
224 -> 233
225 -> 16
226 -> 49
227 -> 116
228 -> 146
229 -> 239
230 -> 14
231 -> 119
232 -> 70
233 -> 166
234 -> 75
235 -> 136
236 -> 132
237 -> 218
238 -> 12
239 -> 78
240 -> 206
241 -> 22
242 -> 126
243 -> 185
244 -> 114
245 -> 235
246 -> 32
247 -> 86
248 -> 84
249 -> 245
250 -> 176
251 -> 95
252 -> 11
253 -> 201
254 -> 25
else -> 88
}
// j XOR key gives two starting keys: its low byte for even positions and its next byte for odd
// ones. Each has the seed subtracted and is wrapped into 0–255, e.g. a byte of 10 with seed 202
// gives 10 − 202 + 256 = 64.
val mixed = j xor key
var evenKey = (mixed and 0xff) - seed
if (evenKey < 0) {
evenKey += 256
}
var oddKey = ((mixed and 0xffff) ushr 8) - seed
if (oddKey < 0) {
oddKey += 256
}
// Even and odd positions run separate key chains, so each character affects only the decoding of
// later characters of the same parity.
for (index in chars.indices) {
if (index % 2 == 0) {
chars[index] = (chars[index].code xor evenKey).toChar()
// After each character the key is rotated right by three bits within a byte and XORed with the
// decoded character, e.g. key 64 rotates to 8 and, after 'A' (65), becomes 73.
evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
} else {
chars[index] = (chars[index].code xor oddKey).toChar()
oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
}
}

decodedStrings[slot] = String(chars).intern()
}
return decodedStrings[slot]!!
}
}
}
